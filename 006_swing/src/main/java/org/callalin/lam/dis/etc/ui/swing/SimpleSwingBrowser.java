package org.callalin.lam.dis.etc.ui.swing;

import java.awt.BorderLayout;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.ui.swing.importer.XmlSelectorWebBrowserPanel;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

/**
 * A web page view (a JavaFX WebView in a JFXPanel) for the import tool. Every click on a link of a
 * loaded page goes to the owner's onUrlClicked with the DOM event, on the JavaFX thread, so the
 * owner can cancel the navigation with preventDefault.
 */
public class SimpleSwingBrowser extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = Logger.getLogger(SimpleSwingBrowser.class);

    private final XmlSelectorWebBrowserPanel owner;
    private JFXPanel jfxPanel;
    private WebEngine engine;

    /**
     * Must be called on the event dispatch thread.
     */
    public SimpleSwingBrowser(XmlSelectorWebBrowserPanel owner) {
        // A null or unshown jfxPanel is the sign, checked by loadURL, that JavaFX could not start.
        super(new BorderLayout());
        this.owner = owner;
        // Building the JFXPanel starts the JavaFX runtime. It must outlive the import dialog, so
        // that a dialog opened later can show pages again.
        try {
            jfxPanel = new JFXPanel();
        } catch (RuntimeException | LinkageError e) {
            // No JavaFX on this machine (its native libraries can't be loaded): say so in place of
            // the page; the reason goes to the log.
            logger.error("The web view can't be shown", e);
            add(new JLabel(ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages").getString("WEB_VIEW_UNAVAILABLE")),
                    BorderLayout.CENTER);
            // jfxPanel stays null and engine is never built, so loadURL does nothing and getEngine
            // keeps giving null.
            return;
        }
        // Without this, the JavaFX runtime stops when the last JavaFX view closes, and it cannot
        // be started again in the same JVM.
        Platform.setImplicitExit(false);
        jfxPanel.setName("jfxPanel"); // NOI18N
        add(jfxPanel, BorderLayout.CENTER);
        createScene();
    }

    private void createScene() {
        // The WebView must be built on the JavaFX thread, so engine is null until this has run.
        Platform.runLater(new Runnable() {
            public void run() {
                WebView view = new WebView();
                engine = view.getEngine();
                // Every page that finishes loading gets its own DOM document, so the link
                // listeners are attached again after each load.
                engine.getLoadWorker().stateProperty().addListener((observable, oldState, newState) -> {
                    if (newState == Worker.State.SUCCEEDED) {
                        listenToLinks();
                    } else if (newState == Worker.State.FAILED) {
                        logger.warn("Can't load " + engine.getLocation() + ": " + engine.getLoadWorker().getException());
                    }
                });
                jfxPanel.setScene(new Scene(view));
            }
        });
    }

    /**
     * Shows the page at the URL. May be called from any thread.
     */
    public void loadURL(final String url) {
        if (jfxPanel == null) {
            return;
        }
        // Queued after the scene is built, since both run on the JavaFX thread in order.
        Platform.runLater(new Runnable() {
            public void run() {
                engine.load(url);
            }
        });
    }

    /**
     * @return the engine, null until the JavaFX thread has built the view
     */
    public WebEngine getEngine() {
        return engine;
    }

    private void listenToLinks() {
        // With no DOM document there are no links to watch.
        Document document = engine.getDocument();
        if (document == null) {
            return;
        }
        // One listener serves every link. getCurrentTarget is the a element the listener sits on,
        // not the inner element clicked, such as an img inside the link, so href is read from the
        // link itself.
        EventListener clickListener = new EventListener() {
            public void handleEvent(Event ev) {
                // href is the attribute as written and may be relative; location is the page the
                // link sits on.
                String location = engine.getLocation();
                String href = ((Element) ev.getCurrentTarget()).getAttribute("href");
                owner.onUrlClicked(location, ev, href);
            }
        };
        // Only the a elements present when the load succeeded are watched.
        NodeList links = document.getElementsByTagName("a");
        for (int i = 0; i < links.getLength(); i++) {
            ((EventTarget) links.item(i)).addEventListener("click", clickListener, false);
        }
    }
}

package org.callalin.lam.dis.etc.ui.swing;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.datamodel.Session;

/**
 * Base of every panel that edits the session. The session, the log sink and the list of live
 * panels are shared: the main window sets the session and the log once, and refreshAll copies
 * the session into every panel, nested ones included, since no panel forwards the refresh to its
 * children.
 */
public abstract class EtcPanel extends JPanel {

    private static final Logger logger = Logger.getLogger(EtcPanel.class);

    private static Session currentSession;
    private static Consumer<String> logSink = line -> logger.info(line);
    // Weak, so that a panel of a closed window is dropped once nothing else holds it.
    private static final List<WeakReference<EtcPanel>> livePanels = new ArrayList<>();
    /**
     * Set only while refreshAll runs, so a nested call returns at once instead of starting a
     * second pass.
     */
    private static boolean refreshing = false;

    public EtcPanel() {
        // Every panel registers itself here, so the order of construction becomes the refresh
        // order.
        livePanels.add(new WeakReference<>(this));
    }

    public static void setSession(Session session) {
        currentSession = session;
    }

    public static Session getCurrentSession() {
        return currentSession;
    }

    /**
     * @param htmlLineSink receives every log line, an HTML fragment
     */
    public static void setLogger(Consumer<String> htmlLineSink) {
        logSink = htmlLineSink;
    }

    /**
     * Calls sessionModified on every live panel, in the order they were created (parents before
     * their children). A refresh asked for while one is running is ignored: the type combos ask
     * for one from inside their handlers, which also run during a refresh.
     */
    public static void refreshAll() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        try {
            // The snapshot lets sessionModified create new panels without disturbing the iteration
            // over livePanels. Panels created during a refresh are first refreshed in the next
            // pass.
            List<EtcPanel> panels = new ArrayList<>();
            for (Iterator<WeakReference<EtcPanel>> it = livePanels.iterator(); it.hasNext();) {
                EtcPanel panel = it.next().get();
                if (panel == null) {
                    // Cleared references are pruned only here, so the list shrinks only when a
                    // refresh runs.
                    it.remove();
                } else {
                    panels.add(panel);
                }
            }
            for (EtcPanel panel : panels) {
                panel.sessionModified();
            }
        } finally {
            // Reset in finally so an exception from one panel does not block every later refresh.
            refreshing = false;
        }
    }

    /**
     * @return the current session, null before the first one is set
     */
    protected Session getSession() {
        return currentSession;
    }

    /**
     * Appends an HTML fragment, such as "set obsparam Dit 10.0&lt;br/&gt;", to the log.
     */
    protected void addLogLine(String line) {
        logSink.accept(line);
    }

    protected void notifyAllForSessionModified() {
        refreshAll();
    }

    /**
     * Copies the session's values into the widgets.
     */
    protected abstract void sessionModified();

    public abstract void setUserMode(UserMode mode);
}

package org.callalin.lam.dis.etc.ui.swing;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.apache.log4j.Logger;
import org.callalin.lam.dis.etc.plugins.Plugin;
import org.callalin.lam.dis.etc.plugins.PluginCommunicator;
import org.callalin.lam.dis.etc.plugins.PluginFrame;

/**
 * The Plugins menu. The plug-in frames are the classes listed in the class-path resource
 * META-INF/services/org.callalin.lam.dis.etc.plugins.PluginFrame that carry a {@link Plugin}
 * annotation; each is put under this menu by its menuPath ("/" separates sub-menus). A click
 * creates a new frame, initializes it with the communicator and shows it.
 */
public class PluginMenu extends JMenu {

    private static final long serialVersionUID = 1L;
    private static final Logger logger = Logger.getLogger(PluginMenu.class);

    private final PluginCommunicator communicator;
    private final Component owner;

    /**
     * @param text the menu title
     * @param communicator given to each plug-in frame when it is opened
     * @param owner the frame the plug-in windows are placed on
     */
    public PluginMenu(String text, PluginCommunicator communicator, Component owner) {
        super(text);
        this.communicator = communicator;
        this.owner = owner;
        // Only the classes are read here; a frame is built when its item is clicked. A listed
        // class that can't be loaded is left out.
        Iterator<ServiceLoader.Provider<PluginFrame>> providers = ServiceLoader.load(PluginFrame.class).stream().iterator();
        // Both hasNext and next can throw ServiceConfigurationError for a bad entry, so both sit
        // inside the try. The entry is skipped and the loop goes on.
        while (true) {
            Class<? extends PluginFrame> pluginClass;
            try {
                if (!providers.hasNext()) {
                    break;
                }
                // type() loads the class without creating an instance.
                pluginClass = providers.next().type();
            } catch (ServiceConfigurationError e) {
                logger.error("A listed plug-in frame is not offered", e);
                continue;
            }
            Plugin plugin = pluginClass.getAnnotation(Plugin.class);
            if (plugin == null) {
                logger.warn("Plug-in frame " + pluginClass.getName() + " has no @Plugin annotation, not offered");
                continue;
            }
            addPluginItem(plugin.menuPath(), pluginClass);
        }
        // Disabled when no plug-in was added, so an empty menu cannot be opened.
        setEnabled(getItemCount() > 0);
    }

    private void addPluginItem(String menuPath, final Class<? extends PluginFrame> pluginClass) {
        // "Tools/Fit/Run" gives sub-menus Tools and Fit holding an item Run. A path without "/"
        // puts the item directly in this menu.
        String[] names = menuPath.split("/");
        JMenu menu = this;
        for (int i = 0; i < names.length - 1; i++) {
            menu = getOrCreateSubMenu(menu, names[i]);
        }
        JMenuItem item = new JMenuItem(names[names.length - 1]);
        // Labels may repeat across plug-ins; the class name tells the items apart.
        item.setName(pluginClass.getName());
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openPlugin(pluginClass);
            }
        });
        menu.add(item);
    }

    private static JMenu getOrCreateSubMenu(JMenu menu, String name) {
        // Plug-ins sharing a prefix share one sub-menu. A plain item with the same text is not
        // reused.
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            if (item instanceof JMenu && item.getText().equals(name)) {
                return (JMenu) item;
            }
        }
        JMenu subMenu = new JMenu(name);
        menu.add(subMenu);
        return subMenu;
    }

    /**
     * Creates a new frame of the plug-in, initializes it and shows it.
     *
     * @return the frame shown
     */
    public PluginFrame openPlugin(Class<? extends PluginFrame> pluginClass) {
        try {
            // Needs an accessible no-argument constructor, otherwise a
            // ReflectiveOperationException is thrown. Each click builds a new frame.
            PluginFrame frame = pluginClass.getDeclaredConstructor().newInstance();
            frame.setLocationRelativeTo(owner);
            // Initializes the frame with the communicator, then shows it.
            frame.start(communicator);
            return frame;
        } catch (ReflectiveOperationException e) {
            logger.error("Can't create plug-in " + pluginClass.getName(), e);
            MessengerHolder.getMessenger(owner).error(pluginClass.getSimpleName() + ": " + e);
            // Callers get null when the frame could not be made; the error has already been shown
            // to the user.
            return null;
        }
    }
}

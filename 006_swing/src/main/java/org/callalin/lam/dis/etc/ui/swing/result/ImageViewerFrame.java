package org.callalin.lam.dis.etc.ui.swing.result;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.callalin.lam.dis.etc.datamodel.Image;

/**
 * Window showing one image, or a set of images keyed by a number with a chooser of the key, in a
 * ShowImagePanel (zoom, pixel read-out, FITS export).
 */
public class ImageViewerFrame<K extends Number, T extends Number> extends JFrame {

    private static final long serialVersionUID = 1L;
    private static ResourceBundle bundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/ui/swing/messages");

    private ShowImagePanel<T> showImagePanel;
    private JComboBox<K> keyComboBox;

    /**
     * A window for a single image.
     */
    public ImageViewerFrame(String title, Image<T> image) {
        setTitle(title);
        // Closing disposes only this window, not the application.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        showImagePanel = new ShowImagePanel<T>(image);
        showImagePanel.setName("showImagePanel"); // NOI18N
        // 600×500 is the panel's starting size; pack() sizes the window around it.
        showImagePanel.setPreferredSize(new Dimension(600, 500));
        getContentPane().add(showImagePanel, BorderLayout.CENTER);
        pack();
    }

    /**
     * A window for a set of images. The first key (in the map's order) is shown first.
     *
     * @param keyUnit the unit of the keys, shown next to the chooser
     */
    public ImageViewerFrame(String title, final Map<K, Image<T>> images, String keyUnit) {
        setTitle(title);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The map's iteration order sets both the chooser's order and the first image shown; a
        // HashMap gives no set order.
        List<K> keys = new ArrayList<K>(images.keySet());
        keyComboBox = new JComboBox<K>();
        keyComboBox.setName("keyComboBox"); // NOI18N
        for (K key : keys) {
            keyComboBox.addItem(key);
        }
        // The listener is added after the items. Adding the first item selects it and fires an
        // action event, which would otherwise reach a still null showImagePanel.
        keyComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showImagePanel.setImage(images.get(keyComboBox.getSelectedItem()));
            }
        });

        JPanel keyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        keyPanel.add(new JLabel(bundle.getString("IMAGE_KEY")));
        keyPanel.add(keyComboBox);
        keyPanel.add(new JLabel(keyUnit));
        getContentPane().add(keyPanel, BorderLayout.PAGE_START);

        // An empty map gives an empty panel and an empty chooser.
        showImagePanel = keys.isEmpty() ? new ShowImagePanel<T>() : new ShowImagePanel<T>(images.get(keys.get(0)));
        showImagePanel.setName("showImagePanel"); // NOI18N
        showImagePanel.setPreferredSize(new Dimension(600, 500));
        getContentPane().add(showImagePanel, BorderLayout.CENTER);
        pack();
    }
}

package org.callalin.lam.dis.etc.ui.swing.generic;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import org.callalin.lam.dis.etc.ui.swing.EtcPanel;

/**
 * EtcPanel that folds to its title and unfolds again when the user clicks the title, that is the
 * top border area. The subclasses keep their own border and layout and set the visibility of
 * their children themselves, so folding touches none of these: a folded panel only reports the
 * height of its border and does not paint its children.
 */
public abstract class CollapsiblePanel extends EtcPanel {

    private boolean collapsed = false;

    public CollapsiblePanel() {
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a click above the top inset toggles the panel, that is a click on the title
                // in the border. Clicks in the content area leave it as it is.
                if (e.getY() < getInsets().top) {
                    collapsed = !collapsed;
                    // revalidate makes the enclosing layout ask for the new size, and repaint
                    // shows or hides the children.
                    revalidate();
                    repaint();
                }
            }
        });
    }

    /**
     * Only the height folds; the width stays. For example, insets of 20 at the top and 2 at the
     * bottom give a folded height of 22.
     */
    private Dimension fold(Dimension size) {
        if (collapsed) {
            Insets insets = getInsets();
            size.height = insets.top + insets.bottom;
        }
        return size;
    }

    @Override
    public Dimension getPreferredSize() {
        return fold(super.getPreferredSize());
    }

    @Override
    public Dimension getMinimumSize() {
        return fold(super.getMinimumSize());
    }

    @Override
    public Dimension getMaximumSize() {
        // The maximum folds too, so a layout that stretches children to their maximum does not
        // open a folded panel again.
        return fold(super.getMaximumSize());
    }

    @Override
    protected void paintChildren(Graphics g) {
        if (!collapsed) {
            super.paintChildren(g);
        }
    }
}

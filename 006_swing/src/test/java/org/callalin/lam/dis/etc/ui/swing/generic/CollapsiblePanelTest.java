/*
 * Builds a CollapsiblePanel subclass with a titled border around a fixed-size body and sends it
 * synthetic mouse clicks at chosen heights. A click inside the top inset, where the title is,
 * folds the panel so its preferred and maximum heights shrink to the insets, and a second click
 * restores the unfolded height. A click below the top inset changes nothing. Everything runs on
 * the event dispatch thread.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.callalin.lam.dis.etc.ui.swing.UserMode;
import org.junit.jupiter.api.Test;

class CollapsiblePanelTest {

	/**
	 * Empty overrides; the test needs no session or user mode behaviour.
	 */
	static class TitledPanel extends CollapsiblePanel {
		final JPanel content = new JPanel();

		TitledPanel() {
			setBorder(BorderFactory.createTitledBorder("Title"));
			setLayout(new BorderLayout());
			content.setPreferredSize(new Dimension(200, 100));
			add(content, BorderLayout.CENTER);
		}

		@Override
		protected void sessionModified() {
		}

		@Override
		public void setUserMode(UserMode mode) {
		}
	}

	private static void click(CollapsiblePanel panel, int y) {
		// A single left click at x 10 with no modifiers, dispatched straight to the panel so that
		// no real mouse or showing window is needed.
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void aClickOnTheTitleFoldsAndUnfolds() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			TitledPanel panel = new TitledPanel();
			Border border = panel.getBorder();
			int unfolded = panel.getPreferredSize().height;
			// The folded height expected is the top plus bottom insets, taken from the titled
			// border.
			int titleHeight = panel.getInsets().top + panel.getInsets().bottom;
			assertTrue(unfolded >= 100 + titleHeight);

			// A click in the body does nothing.
			click(panel, panel.getInsets().top + 10);
			assertEquals(unfolded, panel.getPreferredSize().height);

			// A y of 2 lies inside the top inset, on the title.
			click(panel, 2);
			assertEquals(titleHeight, panel.getPreferredSize().height);
			assertEquals(titleHeight, panel.getMaximumSize().height);
			// Border, layout and the children's visibility are the subclass's and stay as they were.
			assertSame(border, panel.getBorder());
			assertTrue(panel.getLayout() instanceof BorderLayout);
			assertTrue(panel.content.isVisible());

			click(panel, 2);
			assertEquals(unfolded, panel.getPreferredSize().height);
		});
	}
}

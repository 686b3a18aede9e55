/*
 * Checks that NameDescriptionDialog refuses a blank name. It finds the two fields and the OK
 * button by component name, opens the dialog with a name and description pair, and clicks OK. A
 * refused click leaves the dialog open with nothing selected, while an accepted one closes it and
 * exposes the values through the getters. Reopening without a pair clears both fields and resets
 * the selection.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.javatuples.Pair;
import org.junit.jupiter.api.Test;

class NameDescriptionDialogTest {

	/**
	 * Searches only the direct children of the container; a missing name fails the test with that
	 * name as the message.
	 */
	private static Component find(Container container, String name) {
		for (Component component : container.getComponents()) {
			if (name.equals(component.getName())) {
				return component;
			}
		}
		throw new AssertionError(name);
	}

	@Test
	void anEmptyNameIsRefused() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			NameDescriptionDialog dialog = new NameDescriptionDialog();
			// Not modal here, so that showing it does not block the test.
			dialog.setModal(false);
			JTextField name = (JTextField) find(dialog.getContentPane(), "nameTextField");
			JTextField description = (JTextField) find(dialog.getContentPane(), "descriptionTextField");
			JButton ok = (JButton) find(dialog.getContentPane(), "okButton");
			try {
				// The name holds only two spaces, so the test expects whitespace to count as
				// empty.
				dialog.setVisible(null, true, new Pair<>("  ", "a description"));
				ok.doClick();
				assertTrue(dialog.isVisible());
				assertFalse(dialog.isOkSelected());

				// Only the name changes; the description from the pair is expected to survive the
				// earlier refusal.
				name.setText("flux");
				ok.doClick();
				assertFalse(dialog.isVisible());
				assertTrue(dialog.isOkSelected());
				assertEquals("flux", dialog.getSelectedName());
				assertEquals("a description", dialog.getSelectedDescription());

				// Shown again, the fields are empty and nothing is selected yet.
				dialog.setVisible(null, true);
				assertFalse(dialog.isOkSelected());
				assertEquals("", name.getText());
				assertEquals("", description.getText());
			} finally {
				dialog.dispose();
			}
		});
	}
}

package org.callalin.lam.dis.etc.ui.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class EtcPanelTest {

	/** A panel that, like the type combos, asks for a refresh of all panels from its own refresh. */
	static class NotifyingPanel extends EtcPanel {
		int refreshCount = 0;

		@Override
		protected void sessionModified() {
			refreshCount++;
			// A refresh asked for from inside a refresh. If it were run, refreshes would recurse
			// without end.
			notifyAllForSessionModified();
		}

		@Override
		public void setUserMode(UserMode mode) {
		}
	}

	@Test
	void aRefreshAskedForDuringARefreshIsIgnored() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			NotifyingPanel outer = new NotifyingPanel();
			NotifyingPanel nested = new NotifyingPanel();
			outer.add(nested);

			EtcPanel.refreshAll();

			assertEquals(1, outer.refreshCount);
			assertEquals(1, nested.refreshCount);

			// The guard is released once refreshAll returns, so a later call refreshes again.
			EtcPanel.refreshAll();
			assertEquals(2, outer.refreshCount);
		});
	}
}

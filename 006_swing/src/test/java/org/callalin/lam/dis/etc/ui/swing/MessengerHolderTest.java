package org.callalin.lam.dis.etc.ui.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.callalin.lam.dis.etc.ui.generic.MultiDeleteMessageHandler;
import org.junit.jupiter.api.Test;

class MessengerHolderTest {

	@Test
	void aSwappedInHandlerGathersTheErrors() {
		MultiDeleteMessageHandler handler = new MultiDeleteMessageHandler(null);
		MessengerHolder.setHandler(handler);
		try {
			MessengerHolder.getMessenger(null).error("first");
			MessengerHolder.getMessenger(null).error("second");
		} finally {
			MessengerHolder.setDefaultHandler();
		}
		assertEquals(List.of("first", "second"), handler.getErrorMessageList());
	}
}

/*
 * PercentageTextField keeps a fraction as its value and shows it as a percent, e.g. 0.3 shows
 * "30.0" and "12.5" reads as 0.125.
 */
package org.callalin.lam.dis.etc.ui.swing.generic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PercentageTextFieldTest {

	@Test
	void theModelHoldsAFractionAndTheFieldShowsPercent() {
		PercentageTextField field = new PercentageTextField();
		field.setValue(0.3);
		assertEquals("30.0", field.getText());
		assertEquals(0.3, field.getValue());

		field.setText("12.5");
		assertEquals(0.125, field.getValue());
	}
}

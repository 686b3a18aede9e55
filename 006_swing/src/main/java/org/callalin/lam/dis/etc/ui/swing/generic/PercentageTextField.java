package org.callalin.lam.dis.etc.ui.swing.generic;

import java.math.BigDecimal;

/**
 * DoubleTextField for a fraction shown as a percentage: setValue takes the fraction (0.25) and
 * shows 25.0, getValue turns the typed percentage back into the fraction. The decimal point is
 * moved, not multiplied, so that 0.3 shows as 30.0 and reads back as 0.3 exactly.
 */
public class PercentageTextField extends DoubleTextField {

    @Override
    public void setValue(double fraction) {
        super.setValue(movePoint(fraction, 2));
    }

    @Override
    public double getValue() {
        // Typed 12.5 reads back as 0.125.
        return movePoint(super.getValue(), -2);
    }

    private static double movePoint(double value, int places) {
        // NaN and the infinities have no decimal form; they stay what they are.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // valueOf works on the double's shortest decimal text. So 0.07 gives 7, where 0.07 * 100
        // gives 7.000000000000001.
        return BigDecimal.valueOf(value).movePointRight(places).doubleValue();
    }
}

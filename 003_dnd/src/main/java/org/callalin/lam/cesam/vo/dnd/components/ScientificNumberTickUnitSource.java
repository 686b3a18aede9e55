package org.callalin.lam.cesam.vo.dnd.components;

import java.text.DecimalFormat;

import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.StandardTickUnitSource;
import org.jfree.chart.axis.TickUnit;

/**
 * This class extends {@link StandardTickUnitSource} allowing to use scientific notation in the axis.
 * Zero is formatted as "0". Other numbers are formatted with a DecimalFormat when the exponent
 * of their scientific representation is between -3 and 5, and in scientific notation otherwise.
 */
public class ScientificNumberTickUnitSource extends StandardTickUnitSource {

    /**
     * Each lookup keeps the size chosen by the standard source and only replaces its formatting
     * with the wrapper below.
     */
    @Override
    public TickUnit getLargerTickUnit(final TickUnit tu) {
        TickUnit result = super.getLargerTickUnit(tu);
        return new ScientificNumberTickUnit(result);
    }

    @Override
    public TickUnit getCeilingTickUnit(final TickUnit tu) {
        TickUnit result = super.getCeilingTickUnit(tu);
        return new ScientificNumberTickUnit(result);
    }

    @Override
    public TickUnit getCeilingTickUnit(final double d) {
        TickUnit result = super.getCeilingTickUnit(d);
        return new ScientificNumberTickUnit(result);
    }

    /**
     * This inner class extends {@link NumberTickUnit} allowing to use scientific notation for very small or very large numbers.
     * Whether it is used scientific notation is decided by an underlying {@link TickUnit} that formats values using it.
     */
    private class ScientificNumberTickUnit extends NumberTickUnit {

        /** The wrapped {@link TickUnit} that is the basic underlying formatting mechanism. */
        private TickUnit wrappedTickUnit;

        /**
         * Creates a new {@link ScientificNumberTickUnit} instance wrapping the specified {@link TickUnit} instance.
         * @param wrappedTickUnit the {@link TickUnit} instance that is used to format numbers using scientific notation if that is needed.
         */
        public ScientificNumberTickUnit(final TickUnit wrappedTickUnit) {
            // The base formatter groups thousands and keeps at most four decimals, in the default
            // locale. For example, 12345.67891 gives "12,345.6789" and 0.00123 gives "0.0012".
            super(wrappedTickUnit.getSize(), new DecimalFormat("#,###.####"));
            this.wrappedTickUnit = wrappedTickUnit;
        }

        /**
         * Converts a value to a string.
         * The underlying wrapped {@link TickUnit} is used to decide whether scientific notation is needed.
         * If so the string provided by {@link #wrappedTickUnit} is used, otherwise
         * normal {@link DecimalFormat} formatting is used.
         *
         * @param value the value.
         * @return The value converted to a string.
         */
        @Override
        public String valueToString(final double value) {
            // Zero skips the exponent test and always prints as "0".
            if (value == 0d) {
                return "0";
            } else {
                // We need both formats to decide which one formats the number better.
                String scientific = wrappedTickUnit.valueToString(value);

                // Get the exponent (the text after the "E").
                String expString = scientific.substring(scientific.indexOf('E') + 1);
                String result;
                try {
                    // Without an 'E' the whole text is parsed. If it is not an integer, the
                    // wrapped text is used unchanged.
                    int exp = Integer.valueOf(expString);
                    // Only exponents -3 to 5 use the plain format. "1.5E6" has exponent 6 and
                    // stays scientific, while "1.5E5" prints as "150,000".
                    if ((exp < -3) || (exp > 5)) {
                        // Use the scientific format.
                        result = scientific;
                    } else {
                        // Use the standard format.
                        result = super.valueToString(value);
                    }
                } catch (NumberFormatException ex) {
                    result = scientific;
                }
                return result;
            }
        }
    }
}

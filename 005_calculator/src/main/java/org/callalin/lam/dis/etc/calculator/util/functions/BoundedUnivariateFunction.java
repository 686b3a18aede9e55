package org.callalin.lam.dis.etc.calculator.util.functions;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.javatuples.Pair;

/**
 * A function defined only on a closed x range, with a possibly narrower closed range where it can
 * be non-zero.
 */
public interface BoundedUnivariateFunction extends UnivariateRealFunction {

	/**
	 * Method to get full range of x values for a bounded function
	 * @return pair of values: first is minX (incl.), second is maxX (incl.)
	 */
	public Pair<Double,Double> getBounds();

	/**
	 * Method to get range of x values where the function returns non-zero values.
	 * The range should not be any greater than the main bounds.
	 * @return pair of values: first is minX (incl.), second is maxX (incl.)
	 */
	public Pair<Double,Double> getNonZeroBounds();
}

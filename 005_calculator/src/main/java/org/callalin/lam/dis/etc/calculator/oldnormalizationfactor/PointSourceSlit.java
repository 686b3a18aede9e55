package org.callalin.lam.dis.etc.calculator.oldnormalizationfactor;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.MaxIterationsExceededException;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.IntegrationUtil;
import org.callalin.lam.dis.etc.calculator.util.TwoDimentionalGaussian;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * Calculates a normalization factor for source signal calculation by assuming a point source entering a slit. The FWHM of the source signal
 * and the slit width is taken into account for the calculation of this normalizing factor which represents the amount of world area that is taken in
 * account for the signal entering the slit
 *
 */
@EqualsAndHashCode(callSuper = false)
@Cacheable(CachingPolicy.ALL)
public class PointSourceSlit extends
		AbstractCalculator<Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<Double>> {
	private static Logger logger = Logger.getLogger(PointSourceSlit.class);

	private double slitWidth;
	private Calculator<Unit<Double>, Unit<Double>> fwhmCalculator;

	@Override
	protected void validateConfiguration(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration)
			throws ConfigurationException {

		// A zero or negative width would give an empty or reversed integration range across the
		// slit.
		if (configuration.getValue0() <= 0)
			throw new ConfigurationException("Slit width must be a possitive number but was "
					+ configuration.getValue0());

		// The slit width is compared directly with the arcsec FWHM, so both must share that unit.
		if (!Units.isArcsec(configuration.getValue1()))
			throw new ConfigurationException("Slit width must be in arcsec but was in " + configuration.getValue1());
	}

	@Override
	protected void initialize(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration)
			throws InitializationException {
		slitWidth = configuration.getValue0();
		fwhmCalculator = configuration.getValue2();
	}

	/**
	 * Called by calculate() to perform the actual calculation.
	 * 
	 * @param input
	 *            Input value from which the calculator should produce an output value. if this method returns without an Exception then it must return a
	 *            result
	 * @return result of the calculation
	 * @throws CalculationException
	 *             if calculation can not complete and output value can not be calculated due to any reason.
	 */
	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// The FWHM comes from the supplied calculator for the same input wavelength, so it is
		// recomputed for every wavelength.
		double fwhm = fwhmCalculator.calculate(input).getValue0();

		double result = 0;

		// The 2.37 divisor turns the FWHM into a Gaussian sigma (FWHM is about 2.355 sigma), so a
		// 1.0 arcsec FWHM gives sigma of about 0.42 arcsec.
		TwoDimentionalGaussian gaussian = new TwoDimentionalGaussian(fwhm / 2.37);

		try {
			// Integrates over a box spanning plus and minus one FWHM along the slit and half the
			// slit width across it, so the result is the share of the source falling inside the
			// slit; a slit of 1 arcsec gives limits of -0.5 to 0.5.
			result = IntegrationUtil.bivariateIntegral(gaussian, -1 * fwhm, fwhm, -1 * slitWidth / 2.0,
					slitWidth / 2.0);
		} catch (MaxIterationsExceededException ex) {
			// The cause is dropped here and not logged, unlike the evaluation failure below.
			throw new CalculationException(
					"Calculation of normalization factor failed because the maximum iterations number was exceeded during integral calculation.");
		} catch (FunctionEvaluationException ex) {
			logger.error(ex.getMessage(), ex);

			throw new CalculationException(
					"Calculation of normalization factor failed because there was a function evaluation exception related with the two dimentional"
							+ "Gaussian.");
		}

		return new Unit<Double>(result);
	}

	/**
	 * Called by calculate() for each output value that is calculated. It can be overriden by the extending classes to customize the process.
	 * 
	 * @param input
	 *            Input value which was given to calculate
	 * @param output
	 *            Output value which was returned by calculate
	 */
	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Results are keyed by the input wavelength in angstroms; the factor itself is stored with
		// no unit.
		ResultsHolder.getResults().addResult("NORMALIZATION_FACTOR", input.getValue0(),
				output.getValue0(), "\u00c5", null, CalculationResults.Level.INTERMEDIATE_IMPORTANT);
	}

	@Override
	protected void performForEveryRetrieval(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) {
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("SLIT_WIDTH", configuration.getValue0(), configuration.getValue1()),
				CalculationResults.Level.DEBUG);
	}
}

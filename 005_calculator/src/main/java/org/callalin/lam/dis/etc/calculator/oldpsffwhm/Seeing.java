package org.callalin.lam.dis.etc.calculator.oldpsffwhm;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * Propagates the seeing value for any given wavelength using the formula
 * Seeing * (lambda / 5000)^-0.2 * (air mass^0.6)
 *
 */
@EqualsAndHashCode(callSuper = false)
public class Seeing extends AbstractCalculator<Triplet<Double, String, Double>, Unit<Double>, Unit<Double>> {

	/**
	 * value of seeing in arcsecs
	 */
	private double seeing;

	/**
	 * air mass value
	 */
	private double airMass;

	@Override
	protected void validateConfiguration(Triplet<Double, String, Double> configuration) throws ConfigurationException {

		// Only positive seeing values are accepted, since seeing scales the result directly.
		if (configuration.getValue0() <= 0)
			throw new ConfigurationException("Seeing must be a possitive number but was " + configuration.getValue0());

		if (!Units.isArcsec(configuration.getValue1()))
			throw new ConfigurationException("Seeing must be in arcsec but was in " + configuration.getValue1());

		// Air mass is one at zenith and grows toward the horizon, so values below one are
		// rejected.
		if (configuration.getValue2() < 1)
			throw new ConfigurationException("Air Mass can not be less than one but was " + configuration.getValue2());
	}

	/**
	 * Initalizes the calculator.
	 * 
	 * @param configuration
	 *            Calculator configuration. It is guaranteed that this method will only be invoked with configurations that previously passed
	 *            validateConfiguration method.
	 * @throws InitializationException
	 */
	@Override
	protected void initialize(Triplet<Double, String, Double> configuration) throws InitializationException {
		seeing = configuration.getValue0();
		airMass = configuration.getValue2();
	}

	/**
	 * Propagate the seeing to the new FWHM for a psf at specific wavelength.
	 * 
	 * @param input
	 *            wavelength in angstroms.
	 * 
	 * @return FWHM value in arcsecs
	 */
	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		double lambda = input.getValue0();

		// Seeing is referenced to 5000 angstroms: at 10000 angstroms and air mass 1 the factor is
		// 2^-0.2, about 0.87, so 1.0 arcsec becomes about 0.87 arcsec; air mass 2 multiplies it by
		// about 1.52. A zero wavelength gives infinity.
		double result = seeing * Math.pow((lambda / 5000), -0.2) * Math.pow(airMass, 0.6);

		return new Unit<Double>(result);
	}

	/**
	 * notifies the result holder to store the calculated psf fwhm value
	 */
	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
		// Stored per wavelength in angstroms with arcsec units.
		ResultsHolder.getResults().addResult("PSF_FWHM", input.getValue0(), output.getValue0(),
				"\u00c5", "arcsec", CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
	}

	/**
	 * notifies the result holder to store the input seeing value which is going to be used to calculate psf fwhm for specific wavelengths and airmass
	 */
	@Override
	protected void performForEveryRetrieval(Triplet<Double, String, Double> configuration) {
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("SEEING", configuration.getValue0(), configuration.getValue1()),
				CalculationResults.Level.DEBUG);

		// Air mass has no unit, so null is passed for it.
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("AIR_MASS", configuration.getValue2(), null),
				CalculationResults.Level.DEBUG);
	}
}

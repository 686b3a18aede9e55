package org.callalin.lam.dis.etc.calculator.oldpsffwhm;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Unit;

/**
 * Calculator implementation that can be used to determine resultant PSF FWHM value when there is no atmospheric seeing. Based on the diameter
 * of the primary mirror in cm. The returned value is in arcsec.
 * 
 * 
 */
@EqualsAndHashCode(callSuper = false)
public class DiffractionLimited extends AbstractCalculator<Pair<Double, String>, Unit<Double>, Unit<Double>> {

	/**
	 * diameter in cm
	 */
	private double diameter;

	@Override
	protected void validateConfiguration(Pair<Double, String> configuration) throws ConfigurationException {

		// Zero would divide by zero in the FWHM formula and a negative value would give a negative
		// FWHM.
		if (configuration.getValue0() <= 0)
			throw new ConfigurationException("Mirror diameter must be a possitive number but was "
					+ configuration.getValue0());

		// Only centimetres are accepted because the wavelength is converted to centimetres before
		// dividing by the diameter.
		if (!Units.isCm(configuration.getValue1()))
			throw new ConfigurationException("Mirror diameter must be in cm but was in " + configuration.getValue1());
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
	protected void initialize(Pair<Double, String> configuration) throws InitializationException {
		diameter = configuration.getValue0();
	}

	/**
	 * Calculates the diffraction limited FWHM instead of using the seeing.
	 * 
	 * @param input
	 *            wavelength in angstroms.
	 * @return returns the diffraction limited FWHM value in arcsecs.
	 */
	@Override
	protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
		// wavelength in cm
		double lambda = input.getValue0() * 1E-8;

		// 1.22 lambda over D gives the Airy radius in radians, and 206265 converts radians to
		// arcsec; for 5000 angstroms (5E-5 cm) and a 100 cm mirror this is about 0.126 arcsec.
		double result = 1.22 * (lambda / diameter) * 206265;

		return new Unit<Double>(result);
	}

	/**
	 * notifies the result holder to store the calculated psf fwhm value
	 */
	@Override
	protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {

		// Uses the same PSF_FWHM key as the seeing calculator, so either one supplies that result.
		ResultsHolder.getResults().addResult("PSF_FWHM", input.getValue0(), output.getValue0(),
				"\u00c5", "arcsec", CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
	}

	/**
	 * notifies the result holder to store the input diameter value which is going to be used in calculations
	 */
	@Override
	protected void performForEveryRetrieval(Pair<Double, String> configuration) {
		// Logged once per configuration retrieval, not once per wavelength.
		ResultsHolder.getResults().addResult(
				new CalculationResults.DoubleValueResult("PRIMARY_DIAMETER", configuration.getValue0(), configuration
						.getValue1()), CalculationResults.Level.DEBUG);
	}
}

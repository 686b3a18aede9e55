/*
 * Turns an SNR calculator that takes an exposure time into one that needs no input. The time, a
 * value with its unit, comes from the configuration. It is checked to be positive and in seconds,
 * then passed as the input of every calculation. Each retrieval records that time and its unit as
 * EXPOSURE_TIME.
 */
package org.callalin.lam.dis.etc.calculator.snr;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The SNR for the exposure time of the obs param: gives the SNR calculator that time, in seconds.
 */
@EqualsAndHashCode(callSuper = false)
public class FixedExposureTime extends AbstractCalculator<Pair<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>>, Tuple, Unit<Double>> {

    /**
     * Takes an exposure time in seconds and returns the SNR for it.
     */
    private Calculator<Unit<Double>, Unit<Double>> snr;
    /**
     * Stored as a bare number. The unit was checked to be seconds, so it is dropped here.
     */
    private double exposureTime;

    @Override
    protected void validateConfiguration(Pair<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>> configuration) throws ConfigurationException {
        // Zero counts as not positive: 0 s is rejected, while 0.001 s passes.
        if (configuration.getValue1().getValue0() <= 0) {
            throw new ConfigurationException(NoiseBudget.message("EXPOSURE_TIME_NOT_POSITIVE", configuration.getValue1().getValue0()));
        }
        // No unit conversion is done. Any unit string that Units.isSec does not accept is
        // rejected, and the message gives "s" as the expected unit.
        if (!Units.isSec(configuration.getValue1().getValue1())) {
            throw new ConfigurationException(NoiseBudget.message("EXPOSURE_TIME_WRONG_UNIT", "s", configuration.getValue1().getValue1()));
        }
    }

    @Override
    protected void initialize(Pair<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>> configuration) throws InitializationException {
        snr = configuration.getValue0();
        exposureTime = configuration.getValue1().getValue0();
    }

    @Override
    protected Unit<Double> performCalculation(Tuple input) throws CalculationException {
        // The input tuple is ignored. Each call asks the SNR calculator for the same fixed time,
        // for example Unit(3600.0) for a 3600 s configuration.
        return snr.calculate(new Unit<Double>(exposureTime));
    }

    @Override
    protected void performForEveryRetrieval(Pair<Calculator<Unit<Double>, Unit<Double>>, Pair<Double, String>> configuration) {
        // The time is recorded with the unit string exactly as configured.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("EXPOSURE_TIME", configuration.getValue1().getValue0(),
                configuration.getValue1().getValue1()), CalculationResults.Level.DEBUG);
    }
}

package org.callalin.lam.dis.etc.calculator.exposuretime;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * The exposure time needed for the fixed SNR, followed by the SNR calculation for that time, so
 * that a run in this mode records the same signal, background and detector noise a run for a
 * fixed exposure time does.
 */
@EqualsAndHashCode(callSuper = false)
public class ExposureTimeReport extends AbstractCalculator<Pair<Calculator<Tuple, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>>, Tuple, Unit<Double>> {

    private Calculator<Tuple, Unit<Double>> exposureTime;
    private Calculator<Unit<Double>, Unit<Double>> snr;

    @Override
    protected void validateConfiguration(Pair<Calculator<Tuple, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>> configuration) throws ConfigurationException {
    }

    @Override
    protected void initialize(Pair<Calculator<Tuple, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>> configuration) throws InitializationException {
        exposureTime = configuration.getValue0();
        snr = configuration.getValue1();
    }

    @Override
    protected Unit<Double> performCalculation(Tuple input) throws CalculationException {
        // The exposure time calculator takes no input, so null is passed.
        Unit<Double> time = exposureTime.calculate(null);
        // The SNR is run at that time only for the results it records; its output is discarded. It
        // must come after, since its input is the time.
        snr.calculate(time);
        // The time itself is returned, not the SNR.
        return time;
    }
}

package org.callalin.lam.dis.etc.calculator.flux;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Pair;
import org.javatuples.Quintet;
import org.javatuples.Unit;

/**
 * A binned template or a list of emission lines, read at a rest-frame wavelength (Å) through
 * dataset.HistogramConvolution: the bins of the given width are averaged over the window of the
 * spectral quantum at the observed wavelength (a single bin when there is none, in imaging). A
 * list of emission lines is zero beyond its first and last lines; a binned template must cover
 * the wavelengths asked for.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class TemplateBins extends AbstractCalculator<Quintet<
        Calculator<Pair<Integer, Integer>, Unit<Double>>, // the histogram of the dataset
        Double, // bin width, Å
        Calculator<Unit<Double>, Unit<Double>>, // window width at the observed wavelength, Å, or null
        Double, // redshift
        Boolean>, // whether the dataset is a list of emission lines
        Unit<Double>, Unit<Double>> {

    private Calculator<Pair<Integer, Integer>, Unit<Double>> histogram;
    private double resolution;
    private Calculator<Unit<Double>, Unit<Double>> window;
    private double redshift;
    private boolean emissionLines;

    @Override
    protected void validateConfiguration(Quintet<Calculator<Pair<Integer, Integer>, Unit<Double>>, Double, Calculator<Unit<Double>, Unit<Double>>, Double, Boolean> configuration)
            throws ConfigurationException {
    }

    @Override
    protected void initialize(Quintet<Calculator<Pair<Integer, Integer>, Unit<Double>>, Double, Calculator<Unit<Double>, Unit<Double>>, Double, Boolean> configuration)
            throws InitializationException {
        histogram = configuration.getValue0();
        resolution = configuration.getValue1();
        window = configuration.getValue2();
        redshift = configuration.getValue3();
        emissionLines = configuration.getValue4();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        double restLambda = input.getValue0();
        // A kernel of 0 reads a single bin, which is what imaging gets when no window is given.
        int kernel = 0;
        if (window != null) {
            // The window is given in the observed frame; the bins are in the rest frame.
            double width = window.calculate(new Unit<Double>(restLambda * (1 + redshift))).getValue0() / (1 + redshift);
            // The width is expressed in bins, rounded half up. For example, a 20 Å observed window
            // at z = 1 is 10 Å in the rest frame, which is 5 bins of 2 Å.
            kernel = (int) Math.round(width / resolution);
        }
        // This is the index of the bin holding the rest wavelength. For example, 5003 Å with 2 Å
        // bins rounds 2501.5 up to bin 2502.
        int key = (int) Math.round(restLambda / resolution);
        try {
            return histogram.calculate(new Pair<Integer, Integer>(key, kernel));
        } catch (CalculationException ex) {
            // The histogram fails only for a window outside its bins.
            if (emissionLines) {
                // Outside the listed lines there is no emission, so the flux is zero.
                return new Unit<Double>(0.0);
            }
            // A binned template must cover every wavelength asked for, so the failure reaches the
            // caller.
            throw ex;
        }
    }
}

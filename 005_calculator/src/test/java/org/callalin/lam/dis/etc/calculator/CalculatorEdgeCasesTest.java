package org.callalin.lam.dis.etc.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.apache.commons.math.analysis.BivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.dis.etc.calculator.dataset.HistogramConvolution;
import org.callalin.lam.dis.etc.calculator.psf.DiffractionLimited;
import org.callalin.lam.dis.etc.calculator.psf.InstrumentPlusSeeing;
import org.callalin.lam.dis.etc.calculator.surfacebrightnessprofile.Uniform;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableBivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateDoubleGaussian;
import org.callalin.lam.dis.etc.calculator.util.functions.SymmetricBivariateGaussian;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.javatuples.Pair;
import org.javatuples.Quintet;
import org.javatuples.Unit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Edge cases of the calculators: a profile integral that the disk clips, the seeing added to an
 * instrument PSF, the message of a wrong unit and that of a wavelength out of a dataset's range.
 */
class CalculatorEdgeCasesTest {

    @BeforeEach
    void reset() {
        ResultsHolder.resetResults();
    }

    /**
     * A rectangle left of the y axis and below the x axis whose two corners on y1 lie outside the
     * unit disk and whose two corners on y2 lie inside it: only the part inside the disk counts.
     */
    @Test
    void uniformIntegratesTheLeftHalfRectangleWithTwoCornersOutsideOnY1() throws Exception {
        Uniform uniform = EtcCalculatorManager.getManager(Uniform.class)
                .getCalculator(new Pair<>(new Pair<>(1.0, "arcsec"), Source.ExtendedMagnitudeType.PEAK_VALUE));
        BivariateRealFunction profile = uniform.calculate(null).getValue0();
        double x1 = -0.5, x2 = -0.2, y1 = -0.99, y2 = -0.5;

        double integral = ((IntegrableBivariateFunction) profile).integral(x1, x2, y1, y2);

        // The disk cuts the lower edge, so the area is the integral over x of y2 - max(y1, -sqrt(1 - x²)).
        int steps = 100000;
        double expected = 0;
        for (int i = 0; i < steps; i++) {
            double x = x1 + (i + 0.5) * (x2 - x1) / steps;
            expected += (y2 - Math.max(y1, -Math.sqrt(1 - x * x))) * (x2 - x1) / steps;
        }
        assertEquals(expected, integral, 1e-6);
    }

    /**
     * The seeing widens a Gaussian instrument PSF, and each component of a double Gaussian one, as
     * a convolution does: the sigmas add in quadrature.
     */
    @Test
    void seeingWidensTheInstrumentPsfInQuadrature() throws Exception {
        Calculator<Unit<Double>, Unit<BivariateRealFunction>> seeing = input -> new Unit<>(new SymmetricBivariateGaussian(0.4));
        Calculator<Unit<Double>, Unit<BivariateRealFunction>> gaussian = input -> new Unit<>(new SymmetricBivariateGaussian(0.3));
        Calculator<Unit<Double>, Unit<BivariateRealFunction>> doubleGaussian = input -> new Unit<>(new SymmetricBivariateDoubleGaussian(0.3, 0.75, 0.6));

        BivariateRealFunction total = EtcCalculatorManager.getManager(InstrumentPlusSeeing.class)
                .getCalculator(new Pair<>(gaussian, seeing)).calculate(new Unit<>(5000.0)).getValue0();
        assertEquals(0.5, ((SymmetricBivariateGaussian) total).getStandardDeviation(), 1e-12);

        total = EtcCalculatorManager.getManager(InstrumentPlusSeeing.class)
                .getCalculator(new Pair<>(doubleGaussian, seeing)).calculate(new Unit<>(5000.0)).getValue0();
        Pair<Double, Double> sigmas = ((SymmetricBivariateDoubleGaussian) total).getStandardDeviations();
        assertEquals(0.5, sigmas.getValue0(), 1e-12);
        assertEquals(0.85, sigmas.getValue1(), 1e-12);
    }

    @Test
    void diffractionLimitedNamesTheGivenUnitWhenTheUnitIsWrong() {
        ConfigurationException ex = assertThrows(ConfigurationException.class,
                () -> EtcCalculatorManager.getManager(DiffractionLimited.class).getCalculator(new Pair<>(120.0, "m")));
        assertEquals("The diameter of the primary mirror must be given in cm but was given in m.", ex.getMessage());
    }

    @Test
    void histogramConvolutionReportsTheWavelengthOfAKeyOutOfRange() throws Exception {
        DatasetInfo info = new DatasetInfo("lines", null, null);
        DatasetProviderHolder.setDatasetProvider(new MapDatasetProvider().put(Dataset.Type.SPECTRAL_DIST_TEMPLATE, info,
                Dataset.DataType.TEMPLATE, "\u00c5", null, 1000, 1, 1010, 2, 1020, 1));
        HistogramConvolution convolution = EtcCalculatorManager.getManager(HistogramConvolution.class).getCalculator(
                new Quintet<>(Dataset.Type.SPECTRAL_DIST_TEMPLATE, info, 10.0, Dataset.DataType.TEMPLATE, (String) null));

        CalculationException ex = assertThrows(CalculationException.class, () -> convolution.calculate(new Pair<>(500, 1)));
        assertEquals("Tried to get a value from the SPECTRAL_DIST_TEMPLATE dataset, but the key 5000.0 is out of range",
                ex.getMessage());
    }
}

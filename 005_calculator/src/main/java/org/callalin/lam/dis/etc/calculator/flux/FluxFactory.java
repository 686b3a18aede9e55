/*
 * Builds the source spectrum calculator for a session by switching on the source's spectral
 * distribution type and configuring one calculator through EtcCalculatorManager with the source's
 * parameters. Each branch first records the chosen method as a FLUX_METHOD debug result in
 * ResultsHolder, then returns the calculator. Emission lines and binned templates need an
 * averaging window. The window helper takes it from the spectral quantum for a spectrograph and
 * returns null otherwise. The emission line then falls back to a FixedKernel, while TemplateBins
 * receives the null and reads a single bin. FLAT and any type not listed fall to the flat photon
 * flux.
 */
package org.callalin.lam.dis.etc.calculator.flux;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.DatasetProviderHolder;
import org.callalin.lam.dis.etc.calculator.dataset.DatasetFactory;
import org.callalin.lam.dis.etc.calculator.dataset.HistogramConvolution;
import org.callalin.lam.dis.etc.calculator.oldflux.EmissionLine;
import org.callalin.lam.dis.etc.calculator.spectralquantum.DeltaLambdaFactory;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Quintet;
import org.javatuples.Septet;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Chooses the source spectrum calculator from the source's spectral distribution: flat in
 * photons or in energy, a black body, an emission line (oldflux.EmissionLine, averaged over the
 * spectral quantum) or the source's template dataset. The result is a
 * function of the wavelength in erg/cm²/s/Å: the total flux of a point source, or of an extended
 * source whose magnitude is its total, and the flux per arcsec² at the centre of an extended
 * source whose magnitude is its peak surface brightness.
 */
public class FluxFactory implements Factory<Unit<Session>, Tuple, Unit<UnivariateRealFunction>> {

    /** Width in Å of the bins a binned template or a list of emission lines is resampled to. */
    private static final double TEMPLATE_BIN_WIDTH = 1.0;

    @Override
    public Calculator<Tuple, Unit<UnivariateRealFunction>> getCalculator(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        // The configuration must carry a session with both a source and an instrument, since the
        // branches below read the source and the window helper reads the instrument type.
        Session session = configuration.getValue0();
        Source source = session.getSource();

        switch (source.getSpectralDistributionType()) {
            case FLAT_ENERGY:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FLUX_METHOD", "Flat energy flux"),
                        CalculationResults.Level.DEBUG);
                return EtcCalculatorManager.getManager(FlatEnergyFlux.class).getCalculator(new Unit<Double>(source.getMagnitude()));
            case BLACK_BODY:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FLUX_METHOD", "Black body"),
                        CalculationResults.Level.DEBUG);
                // The black body is configured with the magnitude and its wavelength, the
                // temperature (each value with its unit string) and the redshift, in that order.
                return EtcCalculatorManager.getManager(BlackBody.class).getCalculator(
                        new Quartet<Double, Pair<Double, String>, Pair<Double, String>, Double>(source.getMagnitude(),
                                new Pair<Double, String>(source.getMagnitudeWavelength(), source.getMagnitudeWavelengthUnit()),
                                new Pair<Double, String>(source.getTemperature(), source.getTemperatureUnit()),
                                source.getRedshift()));
            case EMISSION_LINE: {
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FLUX_METHOD", "Emission line"),
                        CalculationResults.Level.DEBUG);
                // The line is averaged over the spectral quantum of a spectrograph, and over a
                // tenth of its observed width in imaging.
                Calculator<Unit<Double>, Unit<Double>> kernel = window(configuration);
                // Without a spectrograph window, the kernel is a tenth of the redshifted FWHM; for
                // example, FWHM 5 with redshift 1 gives 5·(1+1)/10 = 1.0 Å, the same at every
                // wavelength.
                if (kernel == null) {
                    kernel = EtcCalculatorManager.getManager(FixedKernel.class).getCalculator(
                            new Unit<Double>(source.getEmissionLineFwhm() * (1 + source.getRedshift()) / 10));
                }
                // The septet passes the line's flux, its wavelength and FWHM with their unit
                // strings, the kernel and the redshift. The per-wavelength calculator built from
                // it is then wrapped by PerWavelengthFlux into a function of wavelength.
                Calculator<Unit<Double>, Unit<Double>> line = EtcCalculatorManager.getManager(EmissionLine.class).getCalculator(
                        new Septet<Double, Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>, Double>(
                                source.getEmissionLineFlux(), source.getEmissionLineWavelength(), source.getEmissionLineWavelengthUnit(),
                                source.getEmissionLineFwhm(), source.getEmissionLineFwhmUnit(), kernel, source.getRedshift()));
                return EtcCalculatorManager.getManager(PerWavelengthFlux.class).getCalculator(new Unit<Calculator<Unit<Double>, Unit<Double>>>(line));
            }
            case TEMPLATE: {
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FLUX_METHOD", "Template"),
                        CalculationResults.Level.DEBUG);
                DatasetInfo info = source.getSpectralDistributionTemplate();
                // A missing template info skips the provider lookup and leads, like a dataset the
                // provider cannot return, to the ConfigurationException below, whose message then
                // shows null.
                Dataset dataset = info == null ? null
                        : DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.SPECTRAL_DIST_TEMPLATE, info, null);
                if (dataset == null) {
                    throw new ConfigurationException("Data for the spectral distribution template " + info + " is not available");
                }
                Calculator<Unit<Double>, Unit<Double>> template;
                // A FUNCTION dataset is read as it is through DatasetFactory. Any other data type
                // is first resampled by HistogramConvolution into TEMPLATE_BIN_WIDTH bins and then
                // read bin by bin through TemplateBins.
                if (dataset.getDataType() == Dataset.DataType.FUNCTION) {
                    template = new DatasetFactory().getCalculator(new Quartet<Session, Dataset.Type, DatasetInfo, String>(
                            session, Dataset.Type.SPECTRAL_DIST_TEMPLATE, info, null));
                } else {
                    Calculator<Pair<Integer, Integer>, Unit<Double>> histogram = EtcCalculatorManager.getManager(HistogramConvolution.class).getCalculator(
                            new Quintet<Dataset.Type, DatasetInfo, Double, Dataset.DataType, String>(
                                    Dataset.Type.SPECTRAL_DIST_TEMPLATE, info, TEMPLATE_BIN_WIDTH, dataset.getDataType(), null));
                    // TemplateBins gets the observed-frame window and the redshift, so it can turn
                    // the window into a number of rest-frame bins. The last flag makes it return
                    // zero, instead of failing, outside a list of emission lines.
                    template = EtcCalculatorManager.getManager(TemplateBins.class).getCalculator(
                            new Quintet<Calculator<Pair<Integer, Integer>, Unit<Double>>, Double, Calculator<Unit<Double>, Unit<Double>>, Double, Boolean>(
                                    histogram, TEMPLATE_BIN_WIDTH, window(configuration), source.getRedshift(),
                                    dataset.getDataType() == Dataset.DataType.EMISSION_LINES));
                }
                // A list of emission lines keeps its own fluxes.
                boolean normalised = dataset.getDataType() != Dataset.DataType.EMISSION_LINES;
                // Template reads this rest-frame reader at λ/(1+z). When normalised is true, it
                // scales the result so the flux at the magnitude wavelength matches the magnitude.
                return EtcCalculatorManager.getManager(Template.class).getCalculator(
                        new Quintet<Calculator<Unit<Double>, Unit<Double>>, Double, Pair<Double, String>, Double, Boolean>(
                                template, source.getMagnitude(),
                                new Pair<Double, String>(source.getMagnitudeWavelength(), source.getMagnitudeWavelengthUnit()),
                                source.getRedshift(), normalised));
            }
            // FLAT and every spectral distribution type without its own case end here, so an
            // unexpected type silently gets a flat photon spectrum.
            case FLAT:
            default:
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("FLUX_METHOD", "Flat photon flux"),
                        CalculationResults.Level.DEBUG);
                return EtcCalculatorManager.getManager(FlatPhotonFlux.class).getCalculator(
                        new Pair<Double, Pair<Double, String>>(source.getMagnitude(),
                                new Pair<Double, String>(source.getMagnitudeWavelength(), source.getMagnitudeWavelengthUnit())));
        }
    }

    /**
     * @return the spectral quantum of a spectrograph, the window a spectrum is averaged over; null
     *         for imaging
     */
    private static Calculator<Unit<Double>, Unit<Double>> window(Unit<Session> configuration) throws InitializationException, ConfigurationException {
        // Only SPECTROGRAPH gets a window; every other instrument type yields null, which both
        // callers handle in their own way.
        if (configuration.getValue0().getInstrument().getInstrumentType() == Instrument.InstrumentType.SPECTROGRAPH) {
            return new DeltaLambdaFactory().getCalculator(configuration);
        }
        return null;
    }
}

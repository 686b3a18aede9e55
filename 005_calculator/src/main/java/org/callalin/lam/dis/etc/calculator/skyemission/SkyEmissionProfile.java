/*
 * Serves sky emission by passing each wavelength to the configured reading calculator and
 * returning its value unchanged. Each computed value is added as a point of the SKY_EMISSION
 * curve. validateConfiguration uses the dataset provider to look up the SKY_EMISSION dataset for
 * the given info and option. It rejects the configuration when that dataset is absent or its Y
 * unit is not erg/cm²/s/Å/arcsec². Each retrieval records the selected option as a DEBUG result.
 */
package org.callalin.lam.dis.etc.calculator.skyemission;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.DatasetProviderHolder;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * Sky emission at a wavelength (Å), in erg/cm²/s/Å/arcsec², read by the given calculator from the
 * selected member of the site's SKY_EMISSION multi-dataset. The configuration is the dataset info,
 * the selected option and that calculator. Each value is recorded in the SKY_EMISSION curve.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class SkyEmissionProfile extends AbstractCalculator<Triplet<DatasetInfo, String, Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<Double>> {

    private DatasetInfo skyEmissionInfo;
    private String option;
    /**
     * Does the actual reading. Its output is what performCalculation returns.
     */
    private Calculator<Unit<Double>, Unit<Double>> skyEmission;

    /**
     * The values of the dataset must be in erg/cm²/s/Å/arcsec².
     */
    @Override
    protected void validateConfiguration(Triplet<DatasetInfo, String, Calculator<Unit<Double>, Unit<Double>>> configuration)
            throws ConfigurationException {
        // The lookup uses the same type, info and option the factory gave the reading calculator.
        // The third configuration member, the calculator itself, is not checked here.
        Dataset dataset = DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.SKY_EMISSION, configuration.getValue0(), configuration.getValue1());
        if (dataset == null) {
            // The message names both the info and the option, so the failing selection can be
            // identified.
            throw new ConfigurationException("Data for sky emission " + configuration.getValue0() + " and option " + configuration.getValue1() + " is not available");
        }
        // Only the Y unit is checked. The X values are recorded as Å in
        // performForEveryCalculation.
        if (!Units.isErgPerCm2PerSecPerAngstromPerArcsec2(dataset.getYUnit())) {
            throw new ConfigurationException("Unit of Y axis of sky emission must be "
                    + Units.getErgPerCm2PerSecPerAngstromPerArcsec2() + " but was " + dataset.getYUnit());
        }
    }

    @Override
    protected void initialize(Triplet<DatasetInfo, String, Calculator<Unit<Double>, Unit<Double>>> configuration)
            throws InitializationException {
        skyEmissionInfo = configuration.getValue0();
        option = configuration.getValue1();
        skyEmission = configuration.getValue2();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // No conversion is applied, because the dataset's Y unit was checked to be
        // erg/cm²/s/Å/arcsec².
        return skyEmission.calculate(input);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // Adds one (wavelength, value) point per call. The curve therefore holds only the
        // wavelengths actually requested, and holds them at the unimportant intermediate level.
        ResultsHolder.getResults().addResult("SKY_EMISSION", input.getValue0(), output.getValue0(), "\u00c5",
                Units.getErgPerCm2PerSecPerAngstromPerArcsec2(), CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }

    @Override
    protected void performForEveryRetrieval(Triplet<DatasetInfo, String, Calculator<Unit<Double>, Unit<Double>>> configuration) {
        // Records the option name only, not the dataset info.
        ResultsHolder.getResults().addResult(new CalculationResults.StringResult("SKY_EMISSION_OPTION", configuration.getValue1()),
                CalculationResults.Level.DEBUG);
    }
}

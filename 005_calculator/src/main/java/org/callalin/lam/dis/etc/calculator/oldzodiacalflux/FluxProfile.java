/*
 * Wraps a wavelength-to-flux calculator from the configuration as the zodiacal flux step.
 * Validation looks up the ZODIACAL dataset named by the dataset info and requires its Y unit to be
 * erg/cm²/s/Å/arcsec². Initialization keeps the info and the calculator, and every calculation is
 * handed straight to that calculator. After each calculation the wavelength and the returned flux
 * are added as one point of a results curve.
 */
package org.callalin.lam.dis.etc.calculator.oldzodiacalflux;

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
import org.javatuples.Pair;
import org.javatuples.Unit;

/**
 * Zodiacal flux at a wavelength (Å), in erg/cm²/s/Å/arcsec², read by the given calculator from the
 * site's ZODIACAL dataset. The configuration is the dataset info and that calculator. Each value
 * is recorded in the ZODIACAL_FLUX curve.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = false)
public class FluxProfile extends AbstractCalculator<Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<Double>> {

    /**
     * Lombok's generated equals and hashCode, with callSuper false, compare instances by this
     * field and the next one, so the same dataset info with a different calculator gives an
     * unequal instance.
     */
    private DatasetInfo zodiacalInfo;
    private Calculator<Unit<Double>, Unit<Double>> zodiacal;

    /**
     * The values of the dataset must be in erg/cm²/s/Å/arcsec².
     */
    @Override
    protected void validateConfiguration(Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>> configuration)
            throws ConfigurationException {
        // The third argument is passed as null. Only the dataset named by the info is checked
        // here; the calculator in the second slot is not compared with it.
        Dataset dataset = DatasetProviderHolder.getDatasetProvider().getDataset(Dataset.Type.ZODIACAL, configuration.getValue0(), null);
        if (dataset == null) {
            throw new ConfigurationException("Data for zodiacal flux " + configuration.getValue0() + " is not available");
        }
        // Only the unit string of the Y axis is checked; the X axis unit is not looked at.
        if (!Units.isErgPerCm2PerSecPerAngstromPerArcsec2(dataset.getYUnit())) {
            throw new ConfigurationException("Unit of Y axis of zodiacal flux must be "
                    + Units.getErgPerCm2PerSecPerAngstromPerArcsec2() + " but was " + dataset.getYUnit());
        }
    }

    @Override
    protected void initialize(Pair<DatasetInfo, Calculator<Unit<Double>, Unit<Double>>> configuration)
            throws InitializationException {
        zodiacalInfo = configuration.getValue0();
        zodiacal = configuration.getValue1();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // No unit conversion is done: the flux is returned exactly as the wrapped calculator gives
        // it, and any CalculationException from it propagates.
        return zodiacal.calculate(input);
    }

    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
        // One point per wavelength: x is the input in Å and y is the flux, both read from the
        // single-element tuples.
        ResultsHolder.getResults().addResult("ZODIACAL_FLUX", input.getValue0(), output.getValue0(), "\u00c5",
                Units.getErgPerCm2PerSecPerAngstromPerArcsec2(), CalculationResults.Level.INTERMEDIATE_UNIMPORTANT);
    }
}

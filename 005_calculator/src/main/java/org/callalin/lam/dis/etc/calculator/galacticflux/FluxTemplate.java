package org.callalin.lam.dis.etc.calculator.galacticflux;

import lombok.EqualsAndHashCode;

import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.dis.etc.calculator.util.InterpolatedDataset;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedFunctionWrapper;
import org.callalin.lam.dis.etc.calculator.util.functions.LinearInterpolationFunction;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.javatuples.Pair;

/**
 * The galactic background of the site as a function of the wavelength, read from its GALACTIC
 * dataset (x in Å, y in erg/cm²/s/Å/arcsec²) and interpolated linearly. Evaluating it outside the
 * dataset's x range fails.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = true)
public class FluxTemplate extends InterpolatedDataset<UnivariateRealFunction> {

    public FluxTemplate() {
        // The GALACTIC dataset is read with its y axis in erg/cm²/s/Å/arcsec².
        super(Dataset.Type.GALACTIC, "galactic flux", Units.getErgPerCm2PerSecPerAngstromPerArcsec2());
    }

    @Override
    protected UnivariateRealFunction function(LinearInterpolationFunction interpolation) {
        // The bounds are the dataset's own first and last x. The interpolation is never
        // extrapolated, and a wavelength outside them fails.
        Pair<Double, Double> range = interpolation.getRange();
        return new BoundedFunctionWrapper(range.getValue0(), range.getValue1(), interpolation);
    }
}

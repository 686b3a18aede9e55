package org.callalin.lam.dis.etc.calculator.extrasignal;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.dis.etc.calculator.util.InterpolatedDataset;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.LinearInterpolationFunction;
import org.callalin.lam.dis.etc.datamodel.Dataset;

/**
 * The user's extra signal as a function of the wavelength, read from the
 * EXTRA_SIGNAL dataset of the observation parameters (x in Å, y in e/s/Å) and
 * interpolated linearly. The function is defined over the dataset's x range and is non-zero from
 * its first to its last non-zero point.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = true)
public class ExtraSignalDataset extends InterpolatedDataset<BoundedUnivariateFunction> {

    /**
     * Values are read as e/s/Å over wavelengths in Å; the name is the text used for this dataset.
     */
    public ExtraSignalDataset() {
        super(Dataset.Type.EXTRA_SIGNAL, "extra signal", Units.getElectronsPerSecPerAngstrom());
    }

    @Override
    protected BoundedUnivariateFunction function(LinearInterpolationFunction interpolation) {
        // The bounds shrink to the first and last non-zero points, so the function is treated as
        // zero outside them.
        return nonZeroBounded(interpolation);
    }
}

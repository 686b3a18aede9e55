package org.callalin.lam.dis.etc.calculator.filterresponse;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.dis.etc.calculator.util.InterpolatedDataset;
import org.callalin.lam.dis.etc.calculator.util.functions.BoundedUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.LinearInterpolationFunction;
import org.callalin.lam.dis.etc.datamodel.Dataset;

/**
 * The filter transmission of the instrument, read from its FILTER_TRANSMISSION dataset (x in Å,
 * dimensionless) and interpolated linearly. The function is defined over the dataset's x range and
 * is non-zero from its first to its last non-zero point; it is also integrable exactly.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = true)
public class FilterTransmissionProfile extends InterpolatedDataset<BoundedUnivariateFunction> {

    /**
     * The values are not checked.
     */
    public FilterTransmissionProfile() {
        // A null unit means the transmission values are taken without any unit check, since
        // transmission is dimensionless.
        super(Dataset.Type.FILTER_TRANSMISSION, "filter transmission", null);
    }

    @Override
    protected BoundedUnivariateFunction function(LinearInterpolationFunction interpolation) {
        // The bounds shrink to the first and last non-zero points, so the filter is treated as
        // closed outside them.
        return nonZeroBounded(interpolation);
    }
}

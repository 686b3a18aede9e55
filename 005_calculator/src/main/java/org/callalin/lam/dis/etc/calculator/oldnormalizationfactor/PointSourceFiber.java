/*
 * Computes the normalization factor for a point source through a circular fiber as the error
 * function of the fiber diameter scaled by a FWHM. The FWHM comes from a calculator supplied in
 * the configuration. The configuration triplet (diameter, diameter unit, FWHM calculator) is
 * validated and then stored by initialize. Unlike the extended-source variants, performCalculation
 * asks the FWHM calculator for the current input on every call and keeps no state between calls.
 * The hooks log the diameter and each result, and equality and hashing cover the diameter and the
 * FWHM calculator.
 */
package org.callalin.lam.dis.etc.calculator.oldnormalizationfactor;

import org.apache.commons.math.MathException;
import org.apache.commons.math.special.Erf;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Triplet;
import org.javatuples.Unit;

@Cacheable(CachingPolicy.ALL)
public class PointSourceFiber extends AbstractCalculator<Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<Double>>
{

    /**
     * Fiber diameter in arcsec, validated to be positive.
     */
    private double fiberDiameter;
    /**
     * Delegate that turns the same input into a FWHM value.
     */
    private Calculator<Unit<Double>, Unit<Double>> fwhmCalculator;

    @Override
    protected void validateConfiguration(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) throws ConfigurationException
    {
        // Position 0 holds the diameter, position 1 its unit and position 2 the FWHM calculator.
        if(configuration.getValue0() <= 0)
            throw new ConfigurationException("Fiber diameter must be a possitive number but was " + configuration.getValue0());
        
        if(!Units.isArcsec(configuration.getValue1()))
            throw new ConfigurationException("Fiber diameter must be in arcsec but was in " + configuration.getValue1());
    }

    @Override
    protected void initialize(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) throws InitializationException
    {
        this.fiberDiameter = configuration.getValue0();
        this.fwhmCalculator = configuration.getValue2();

    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException
    {
        
        // The FWHM is recomputed for each input, so the factor varies with the input, unlike the
        // extended-source variants.
        double fwhm = fwhmCalculator.calculate(input).getValue0();

        // Argument of erf, D·2.37/(2√2·FWHM); for D = 1 and FWHM = 1 it is 2.37/2.828 ≈ 0.838.
        double var = fiberDiameter * 2.37 / (2 * Math.sqrt(2) * fwhm);

        double result = 0;
        
        try
        {
            // For a positive argument erf lies between 0 and 1; erf(0.838) ≈ 0.764.
            result = Erf.erf(var);
        }
        catch (MathException ex)
        {
            // The Commons Math failure is turned into the calculator framework's
            // CalculationException.
            throw new CalculationException("Calculation of normalization factor failed because the calculation of the ERF failed to converge.");
        }
        
        return new Unit<Double>(result);
    }
    
    @Override
    protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output)
    {
        // Records each input and factor pair as an intermediate result.
        ResultsHolder.getResults().addResult("NORMALIZATION_FACTOR", input.getValue0(), output.getValue0(), "Å", null, CalculationResults.Level.INTERMEDIATE_IMPORTANT);        
    }

    @Override
    protected void performForEveryRetrieval(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration)
    {
        // Logs the diameter with its unit at DEBUG level.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIBER_DIAMETER", 
                configuration.getValue0(), 
                configuration.getValue1()), 
                CalculationResults.Level.DEBUG);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PointSourceFiber)) return false;
        final PointSourceFiber other = (PointSourceFiber) o;
        if (!other.canEqual(this)) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0.
        if (Double.compare(this.fiberDiameter, other.fiberDiameter) != 0) return false;
        final Object this$fwhmCalculator = this.fwhmCalculator;
        final Object other$fwhmCalculator = other.fwhmCalculator;
        if (this$fwhmCalculator == null ? other$fwhmCalculator != null : !this$fwhmCalculator.equals(other$fwhmCalculator)) return false;
        return true;
    }

    /**
     * Checked on the other object so that subclasses can opt out of equality while keeping it
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PointSourceFiber;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $fiberDiameter = Double.doubleToLongBits(this.fiberDiameter);
        // Folds the diameter's 64-bit pattern into the hash by XOR of its halves.
        result = result * PRIME + (int) ($fiberDiameter >>> 32 ^ $fiberDiameter);
        final Object $fwhmCalculator = this.fwhmCalculator;
        // A null FWHM calculator contributes 43.
        result = result * PRIME + ($fwhmCalculator == null ? 43 : $fwhmCalculator.hashCode());
        return result;
    }
}

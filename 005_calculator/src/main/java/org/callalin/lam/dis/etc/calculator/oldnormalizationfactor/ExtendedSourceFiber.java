/*
 * Computes a normalization factor for an extended source seen through a circular fiber by
 * integrating the surface brightness profile over a disc whose radius is half the fiber diameter.
 * The configuration triplet (diameter, diameter unit, profile calculator) is checked, then stored
 * by initialize, then used by performCalculation. performCalculation integrates once, caches the
 * value in a field, and returns that value for every later input. The hooks log the diameter and
 * each result to ResultsHolder. Equality and hashing cover the diameter and the profile
 * calculator.
 */
package org.callalin.lam.dis.etc.calculator.oldnormalizationfactor;

import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.MaxIterationsExceededException;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.IntegrationUtil;
import org.callalin.lam.dis.etc.calculator.util.PolarIntegralFunction;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Triplet;
import org.javatuples.Unit;

@Cacheable(CachingPolicy.INSTANCE)
public class ExtendedSourceFiber extends AbstractCalculator<Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<Double>>
{

    /**
     * Diameter in arcsec; it is halved before use as the upper integration limit.
     */
    private double fiberDiameter;
    /**
     * Profile calculator wrapped by the integrand; it is also part of equals and hashCode.
     */
    private Calculator<Unit<Double>, Unit<Double>> surfaceBrightnessProfileCalculator;
    
    /**
     * Cached integral shared by all inputs; null until the first successful calculation.
     */
    private Double integral;

    @Override
    protected void validateConfiguration(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) throws ConfigurationException
    {
        // A non-positive diameter would give an empty or reversed integration range, so it is
        // rejected.
        if(configuration.getValue0() <= 0)
            throw new ConfigurationException("Fiber diameter must be a possitive number but was " + configuration.getValue0());
        
        // The unit string must be arcsec because the diameter is integrated directly, without
        // conversion.
        if(!Units.isArcsec(configuration.getValue1()))
            throw new ConfigurationException("Fiber diameter must be in arcsec but was in " + configuration.getValue1());
    }

    @Override
    protected void initialize(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) throws InitializationException
    {
        this.fiberDiameter = configuration.getValue0();
        this.surfaceBrightnessProfileCalculator = configuration.getValue2();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException
    {
        
        // The input plays no part in the integral, so the first successful result is reused for
        // every later call.
        if(this.integral == null)
        {
            PolarIntegralFunction sbpFunction = new PolarIntegralFunction(this.surfaceBrightnessProfileCalculator);
            double results;
            try
            {
                // The upper limit is the radius, e.g. a 3 arcsec fiber integrates over [0, 1.5];
                // the 2π factor supplies the full angle for a circularly symmetric profile.
                results = 2 * Math.PI * IntegrationUtil.univariateIntegral(sbpFunction, 0, this.fiberDiameter / 2);
                this.integral = results;
            }
            catch(MaxIterationsExceededException e)
            {
                // The cache is written only after success, so a failed attempt is retried on the
                // next call.
                throw new CalculationException("Calculation of normalization factor failed because the maximum iterations number was exceeded during integral calculation.");
            }
            catch(FunctionEvaluationException e)
            {
                throw new CalculationException("Calculation of normalization factor failed because there was a function evaluation exception.");
            }
        }
        
        return new Unit<Double>(this.integral);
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
        // Logs the diameter and its unit at DEBUG level.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("FIBER_DIAMETER", 
                configuration.getValue0(), 
                configuration.getValue1()), 
                CalculationResults.Level.DEBUG);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExtendedSourceFiber)) return false;
        final ExtendedSourceFiber other = (ExtendedSourceFiber) o;
        if (!other.canEqual(this)) return false;
        // Double.compare gives NaN equal to NaN and tells 0.0 from -0.0.
        if (Double.compare(this.fiberDiameter, other.fiberDiameter) != 0) return false;
        final Object this$surfaceBrightnessProfileCalculator = this.surfaceBrightnessProfileCalculator;
        final Object other$surfaceBrightnessProfileCalculator = other.surfaceBrightnessProfileCalculator;
        // The cached integral is not compared, so equality depends on the configuration alone.
        if (this$surfaceBrightnessProfileCalculator == null ? other$surfaceBrightnessProfileCalculator != null : !this$surfaceBrightnessProfileCalculator.equals(other$surfaceBrightnessProfileCalculator)) return false;
        return true;
    }

    /**
     * Lets a subclass refuse equality with this class; equals checks it on the other object to
     * keep the relation symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ExtendedSourceFiber;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $fiberDiameter = Double.doubleToLongBits(this.fiberDiameter);
        // XOR of the high and low 32 bits folds the double's bit pattern into the hash.
        result = result * PRIME + (int) ($fiberDiameter >>> 32 ^ $fiberDiameter);
        final Object $surfaceBrightnessProfileCalculator = this.surfaceBrightnessProfileCalculator;
        // A null calculator adds the fixed value 43.
        result = result * PRIME + ($surfaceBrightnessProfileCalculator == null ? 43 : $surfaceBrightnessProfileCalculator.hashCode());
        return result;
    }
}

/*
 * Computes a normalization factor for an extended source by integrating its surface brightness
 * profile over a disc of the configured radius. The configuration triplet (radius, radius unit,
 * profile calculator) is checked in validateConfiguration, stored in initialize, and then read by
 * performCalculation. performCalculation integrates once, keeps the value in a field, and returns
 * that value for every later input. The two perform hooks write the configuration and each result
 * into the shared ResultsHolder. Equality and hashing use only the radius and the profile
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
public class ExtendedSource extends AbstractCalculator<Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<Double>>
{

    /**
     * Upper limit of the radial integral, in arcsec; set once in initialize from the first element
     * of the configuration.
     */
    private double sourceRadius;
    /**
     * Evaluated inside the integrand; it is also one of the two values that equals and hashCode
     * compare.
     */
    private Calculator<Unit<Double>, Unit<Double>> surfaceBrightnessProfileCalculator;
    
    /**
     * Memoized integral; null means it has not been computed yet, so a boxed Double is used
     * instead of a primitive.
     */
    private Double integral;

    @Override
    protected void validateConfiguration(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) throws ConfigurationException
    {
        // Zero is rejected as well as negatives, so the integration range always has positive
        // length.
        if(configuration.getValue0() <= 0)
            throw new ConfigurationException("Source radius must be a possitive number but was " + configuration.getValue0());
        
        if(!Units.isArcsec(configuration.getValue1()))
            throw new ConfigurationException("Source radius must be in arcsec but was in " + configuration.getValue1());
    }

    @Override
    protected void initialize(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) throws InitializationException
    {
        this.sourceRadius = configuration.getValue0();
        this.surfaceBrightnessProfileCalculator = configuration.getValue2();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException
    {
        
        // The input wavelength never reaches the integral, so one value serves every input once it
        // is stored.
        if(this.integral == null)
        {
            PolarIntegralFunction sbpFunction = new PolarIntegralFunction(this.surfaceBrightnessProfileCalculator);
            double results;
            try
            {
                // The radial integral from 0 to the radius is multiplied by 2π for the full angle
                // of a circularly symmetric profile; for a radius of 2 the range is [0, 2].
                results = 2 * Math.PI * IntegrationUtil.univariateIntegral(sbpFunction, 0, this.sourceRadius);
                this.integral = results;
            }
            catch(MaxIterationsExceededException e)
            {
                // The field is assigned only after the integral succeeds, so after a failure it
                // stays null and the next call tries again.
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
        // Records the input and the normalization factor as an intermediate result each time a
        // value is produced.
        ResultsHolder.getResults().addResult("NORMALIZATION_FACTOR", input.getValue0(), output.getValue0(), "Å", null, CalculationResults.Level.INTERMEDIATE_IMPORTANT);        
    }
    
    @Override
    protected void performForEveryRetrieval(Triplet<Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration)
    {
        // Logs the radius together with its unit string at DEBUG level.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SOURCE_RADIUS", 
                configuration.getValue0(), 
                configuration.getValue1()), 
                CalculationResults.Level.DEBUG);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExtendedSource)) return false;
        final ExtendedSource other = (ExtendedSource) o;
        if (!other.canEqual(this)) return false;
        // Double.compare treats two NaN values as equal and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(this.sourceRadius, other.sourceRadius) != 0) return false;
        final Object this$surfaceBrightnessProfileCalculator = this.surfaceBrightnessProfileCalculator;
        final Object other$surfaceBrightnessProfileCalculator = other.surfaceBrightnessProfileCalculator;
        // The memoized integral is left out, so a computed instance and a fresh one with the same
        // configuration compare equal.
        if (this$surfaceBrightnessProfileCalculator == null ? other$surfaceBrightnessProfileCalculator != null : !this$surfaceBrightnessProfileCalculator.equals(other$surfaceBrightnessProfileCalculator)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ExtendedSource;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $sourceRadius = Double.doubleToLongBits(this.sourceRadius);
        // Folds the 64-bit pattern of the double into an int by XOR-ing its high half with its low
        // half.
        result = result * PRIME + (int) ($sourceRadius >>> 32 ^ $sourceRadius);
        final Object $surfaceBrightnessProfileCalculator = this.surfaceBrightnessProfileCalculator;
        // A null calculator adds the constant 43, so equal objects still produce equal hashes.
        result = result * PRIME + ($surfaceBrightnessProfileCalculator == null ? 43 : $surfaceBrightnessProfileCalculator.hashCode());
        return result;
    }
}

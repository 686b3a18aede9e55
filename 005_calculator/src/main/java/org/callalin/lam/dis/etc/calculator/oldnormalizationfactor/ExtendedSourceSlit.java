/*
 * Computes a normalization factor for an extended source seen through a slit by integrating the
 * surface brightness profile over a rectangle. The rectangle spans twice the source radius in one
 * direction and the slit width in the other. The configuration quintet (radius, radius unit, slit
 * width, width unit, profile calculator) is validated, then stored by initialize, then used by
 * performCalculation. performCalculation runs a two-dimensional integral once, keeps it in a
 * field, and returns it for every later input. The retrieval hook logs both lengths, the
 * calculation hook logs each result, and equality and hashing use both lengths plus the profile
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
import org.callalin.lam.dis.etc.calculator.util.functions.CalculatorWrapperFunction;
import org.callalin.lam.dis.etc.calculator.util.IntegrationUtil;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Quintet;
import org.javatuples.Unit;

@Cacheable(CachingPolicy.INSTANCE)
public class ExtendedSourceSlit extends AbstractCalculator<Quintet<Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>>, Unit<Double>, Unit<Double>>
{

    /**
     * Half-extent of the rectangle along the first axis, in arcsec.
     */
    private double sourceRadius;
    /**
     * Full extent along the second axis, in arcsec; it is split evenly around zero.
     */
    private double slitWidth;
    
    /**
     * Profile calculator wrapped into a function for the integrator; it takes part in equals and
     * hashCode.
     */
    private Calculator<Unit<Double>, Unit<Double>> surfaceBrightnessProfileCalculator;
    /**
     * Cached integral; null means no successful calculation has happened yet.
     */
    private Double integral;

    @Override
    protected void validateConfiguration(Quintet<Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) 
            throws ConfigurationException
    {
        // Positions 0 and 1 hold the radius and its unit; positions 2 and 3 hold the slit width
        // and its unit.
        if(configuration.getValue0() <= 0)
            throw new ConfigurationException("Source radius must be a possitive number but was " + configuration.getValue0());
        
        if(!Units.isArcsec(configuration.getValue1()))
            throw new ConfigurationException("Source radius must be in arcsec but was in " + configuration.getValue1());
        
        // A zero or negative width would collapse or reverse the second integration range.
        if(configuration.getValue2() <= 0)
            throw new ConfigurationException("Slit width must be a possitive number but was " + configuration.getValue2());
        
        // Both lengths go straight into the integration limits, so both must be arcsec.
        if(!Units.isArcsec(configuration.getValue3()))
            throw new ConfigurationException("Slit width must be in arcsec but was in " + configuration.getValue3());
        
    }

    @Override
    protected void initialize(Quintet<Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration) 
            throws InitializationException
    {
        // The two unit strings are only validated and logged, never stored.
        this.sourceRadius = configuration.getValue0();
        this.slitWidth = configuration.getValue2();
        this.surfaceBrightnessProfileCalculator = configuration.getValue4();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException
    {
        
        // The integral does not depend on the input, so it is computed once and shared by every
        // input.
        if(this.integral == null)
        {
            // Wraps the profile calculator in a function that the two-dimensional integrator can
            // evaluate.
            CalculatorWrapperFunction curFunction = new CalculatorWrapperFunction(this.surfaceBrightnessProfileCalculator);
            double results;
            try
            {
                // Limits are [-R, R] by [-w/2, w/2]; with R = 2 and w = 1 the area is 4 by 1,
                // centred on the origin.
                results = IntegrationUtil.monteCarloBivariateIntegralOfCircularlySymmetric(curFunction, -1 * this.sourceRadius, this.sourceRadius, -1 * this.slitWidth / 2, this.slitWidth / 2);
                this.integral = results;
            }
            catch(MaxIterationsExceededException e)
            {
                // The field is set only after success, so a failure leaves it null and the next
                // call retries.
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
        // Records each input and output as an intermediate result.
        ResultsHolder.getResults().addResult("NORMALIZATION_FACTOR", input.getValue0(), output.getValue0(), "Å", null, CalculationResults.Level.INTERMEDIATE_IMPORTANT);        
    }
    
    @Override
    protected void performForEveryRetrieval(Quintet<Double, String, Double, String, Calculator<Unit<Double>, Unit<Double>>> configuration)
    {
        // Logs the radius and the slit width, each with its own unit, at DEBUG level.
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SOURCE_RADIUS", 
                configuration.getValue0(), 
                configuration.getValue1()), 
                CalculationResults.Level.DEBUG);
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("SLIT_WIDTH", 
                configuration.getValue2(), 
                configuration.getValue3()), 
                CalculationResults.Level.DEBUG);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ExtendedSourceSlit)) return false;
        final ExtendedSourceSlit other = (ExtendedSourceSlit) o;
        if (!other.canEqual(this)) return false;
        // Double.compare is used for both lengths, so NaN equals NaN and 0.0 differs from -0.0.
        if (Double.compare(this.sourceRadius, other.sourceRadius) != 0) return false;
        if (Double.compare(this.slitWidth, other.slitWidth) != 0) return false;
        final Object this$surfaceBrightnessProfileCalculator = this.surfaceBrightnessProfileCalculator;
        final Object other$surfaceBrightnessProfileCalculator = other.surfaceBrightnessProfileCalculator;
        // The cached integral is excluded, so equality reflects configuration only.
        if (this$surfaceBrightnessProfileCalculator == null ? other$surfaceBrightnessProfileCalculator != null : !this$surfaceBrightnessProfileCalculator.equals(other$surfaceBrightnessProfileCalculator)) return false;
        return true;
    }

    /**
     * Checked on the other object in equals so that a subclass can refuse equality, which keeps
     * the relation symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ExtendedSourceSlit;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $sourceRadius = Double.doubleToLongBits(this.sourceRadius);
        // Each double's bits are folded by XOR-ing the high and low halves, then mixed in with the
        // prime 59.
        result = result * PRIME + (int) ($sourceRadius >>> 32 ^ $sourceRadius);
        final long $slitWidth = Double.doubleToLongBits(this.slitWidth);
        result = result * PRIME + (int) ($slitWidth >>> 32 ^ $slitWidth);
        final Object $surfaceBrightnessProfileCalculator = this.surfaceBrightnessProfileCalculator;
        // A null calculator contributes 43.
        result = result * PRIME + ($surfaceBrightnessProfileCalculator == null ? 43 : $surfaceBrightnessProfileCalculator.hashCode());
        return result;
    }
}

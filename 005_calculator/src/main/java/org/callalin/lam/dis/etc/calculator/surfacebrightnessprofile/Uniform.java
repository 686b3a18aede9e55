package org.callalin.lam.dis.etc.calculator.surfacebrightnessprofile;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import lombok.EqualsAndHashCode;
import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.BivariateRealFunction;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.log4j.Logger;
import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.util.Units;
import org.callalin.lam.dis.etc.calculator.util.functions.CircularlySymmetricBivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableBivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.functions.IntegrableUnivariateFunction;
import org.callalin.lam.dis.etc.calculator.util.integration.IntegrationTool;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Source;
import org.javatuples.Pair;
import org.javatuples.Tuple;
import org.javatuples.Unit;

/**
 * Calculator that generates surface brightness profile for the uniform extended source of the given
 * radius.
 */
@EqualsAndHashCode( callSuper = false )
public class Uniform extends AbstractCalculator<Pair<Pair<Double, String>, Source.ExtendedMagnitudeType>, Tuple, Unit<BivariateRealFunction>> {
    /**
     * Logger for this class.
     */
    private static final Logger logger = Logger.getLogger( Uniform.class );
    /**
     * Bundle with error messages.
     */
    private static final ResourceBundle validationErrorsBundle =
            ResourceBundle.getBundle( "org/callalin/lam/dis/etc/calculator/ValidationErrors" );
    /**
     * Radius of the source.
     */
    private double sourceRadius;
    /**
     * Type of the given normalization for source's radius.
     */
    private Source.ExtendedMagnitudeType extendedMagnitudeType;

    @Override
    protected void validateConfiguration( Pair<Pair<Double, String>, Source.ExtendedMagnitudeType> configuration ) throws ConfigurationException {
        // A positive radius is required. Besides describing the source, it keeps the projection
        // step R/50 above zero, so that sampling loop can advance.
        if ( configuration.getValue0().getValue0() <= 0 ) {
            String message = validationErrorsBundle.getString( "EXTENDED_SOURCE_RADIUS_NOT_POSITIVE" );
            message = MessageFormat.format( message, configuration.getValue0().getValue0() );
            throw new ConfigurationException( message );
        }
        // Only arcsec is accepted, which is why the projection dataset is labelled "arcsec"
        // without any conversion.
        if ( !Units.isArcsec( configuration.getValue0().getValue1() ) ) {
            String message = validationErrorsBundle.getString( "EXTENDED_SOURCE_RADIUS_WRONG_UNIT" );
            message = MessageFormat.format( message, "arcsec", configuration.getValue0().getValue1() );
            throw new ConfigurationException( message );
        }
    }

    @Override
    protected void initialize( Pair<Pair<Double, String>, Source.ExtendedMagnitudeType> configuration ) throws InitializationException {
        sourceRadius = configuration.getValue0().getValue0();
        extendedMagnitudeType = configuration.getValue1();
    }

    @Override
    protected Unit<BivariateRealFunction> performCalculation( Tuple input ) throws CalculationException {
        /* Creating a bivariate uniform function with value equal to 1 everywhere
         * inside given radius (it is a default case for magnitude calculated for the surface
         * or the mean inside the radius)
         */
        BivariateUniformFunction profileFunction = new BivariateUniformFunction( sourceRadius, 1 );
        /* Total magnitude is defined over the whole area of the extended source, so
         * value of the profile function should be normalized to 1 inside the radius
         */
        if ( extendedMagnitudeType == Source.ExtendedMagnitudeType.TOTAL ) {
            // The 0 only satisfies definite assignment; when integration fails the method throws
            // before the value is used.
            double multiplier = 0;
            try {
                // For TOTAL the profile is rescaled so its integral over the disk is 1. If the
                // integral of the unit profile is π·R², then R = 2 arcsec gives about 12.57 and a
                // multiplier of about 0.0796.
                multiplier = 1 / IntegrationTool.bivariateIntegral( profileFunction, sourceRadius );  //will calculate integral only inside the radius
            } catch ( FunctionEvaluationException ex ) {
                logger.error( "Failed to calculate the surface brightness profile normalization factor", ex );
                throw new CalculationException( "Failed to calculate the surface brightness profile normalization factor" );
            }
            profileFunction = new BivariateUniformFunction( sourceRadius, multiplier );
        }
        return new Unit<BivariateRealFunction>( profileFunction );
    }

    @Override
    protected void performForEveryCalculation( Tuple input, Unit<BivariateRealFunction> output ) {
        //If the set already exists, exiting
        if ( ResultsHolder.getResults().getResultByName( "SURFACE_BRIGHTNESS_PROFILE_PROJECTION" ) != null ) {
            return;
        }

        // This cast holds only because performCalculation always wraps a BivariateUniformFunction.
        BivariateUniformFunction function = (BivariateUniformFunction) output.getValue0();  //NOSONAR
        UnivariateRealFunction projection = function.projectionFunction();

        // The TreeMap keeps the samples ordered by coordinate.
        Map<Double, Double> projectionData = new TreeMap<Double, Double>();
        //Result should contain values from -1.1R to +1.1R, where R is the source radius
        //Step of the projection function will be R/50
        double step = sourceRadius / 50;
        double low = -1.1 * sourceRadius; //NOSONAR
        double high = 1.1 * sourceRadius;
        for ( double coord = low; coord <= high; coord += step ) {
            double value = 0;
            try {
                value = projection.value( coord );
            } catch ( FunctionEvaluationException ex ) {
                // A failed point is logged and stored as 0, so the dataset keeps its full length.
                logger.warn( "Failed to calculate the value of the surface brightness profile projection", ex );
            }
            projectionData.put( coord, value );
        }
        ResultsHolder.getResults().addResult( new CalculationResults.DoubleDatasetResult( "SURFACE_BRIGHTNESS_PROFILE_PROJECTION", projectionData, "arcsec", null ), CalculationResults.Level.INTERMEDIATE_UNIMPORTANT );
    }

    @Override
    protected void performForEveryRetrieval( Pair<Pair<Double, String>, Source.ExtendedMagnitudeType> configuration ) {
        // These store the raw configured values at DEBUG level whenever the configuration is
        // retrieved.
        ResultsHolder.getResults().addResult( new CalculationResults.DoubleValueResult( "SOURCE_RADIUS", configuration.getValue0().getValue0(), configuration.getValue0().getValue1() ), CalculationResults.Level.DEBUG );
        ResultsHolder.getResults().addResult( new CalculationResults.StringResult( "EXTENDED_MAG_FLUX_GIVEN_FOR", configuration.getValue1().toString() ), CalculationResults.Level.DEBUG );
    }

    /**
     * Helper class providing uniform function in one dimension.
     */
    @EqualsAndHashCode
    private static class UniformFunction implements IntegrableUnivariateFunction {
        /**
         * The area limit (function equals to zero outside this area).
         */
        private final double limit;
        /**
         * Multiplier of this function.
         */
        private final double multiplier;

        /**
         * Constructor.
         *
         * @param limit      Area limit.
         * @param multiplier Multiplier of this function.
         */
        public UniformFunction( double limit, double multiplier ) {
            this.limit = limit;
            this.multiplier = multiplier;
        }

        @Override
        public double integral( double x1, double x2 ) throws FunctionEvaluationException {
            if ( x1 > x2 ) {
                throw new IllegalArgumentException( "Illegal integration range [" + x1 + "," + x2 + "]" );
            }
            //If function should be zero inside given range returning zero
            if ( x1 == x2 || x1 > limit || x2 < -limit ) {
                return 0;
            }

            //Function has constant (non-zero) value inside the range
            //If area is less than the shape of function taking it into account
            double lowLimit = Math.max( x1, -limit );
            double highLimit = Math.min( x2, limit );
            return multiplier * ( highLimit - lowLimit );
        }

        @Override
        public double value( double x ) throws FunctionEvaluationException {
            //If x is between [-limit...limit], then returning the value of multiplier, zero otherwise
            return Math.abs( x ) <= limit ? multiplier : 0;
        }
    }

    /**
     * Helper class providing uniform function in one-dimensional polar coordinates.
     */
    @EqualsAndHashCode
    private static class UniformPolarFunction implements IntegrableUnivariateFunction {
        /**
         * The area limit (function equals to zero outside this area).
         */
        private final double limit;
        /**
         * Multiplier of this function.
         */
        private final double multiplier;

        /**
         * Constructor.
         *
         * @param limit      Area limit.
         * @param multiplier Multiplier of this function.
         */
        public UniformPolarFunction( double limit, double multiplier ) {
            this.limit = limit;
            this.multiplier = multiplier;
        }

        @Override
        public double value( double x ) throws FunctionEvaluationException {
            if ( x < 0 ) {
                throw new IllegalArgumentException( "Polar function cannot be calculated for negative values" );
            }
            //If x is between [0...limit], then returning multiplier times x, zero otherwise
            return Math.abs( x ) <= limit ? multiplier * x : 0;
        }

        @Override
        public double integral( double x1, double x2 ) throws FunctionEvaluationException {
            if ( x1 > x2 ) {
                throw new IllegalArgumentException( "Illegal integration range [" + x1 + "," + x2 + "]" );
            }
            // The radius cannot be negative, so negative lower bounds are rejected rather than
            // mirrored.
            if ( x1 < 0 ) {
                throw new IllegalArgumentException( "Polar function cannot be calculated for negative values" );
            }
            //If function should be zero inside given range returning zero
            if ( x1 == x2 || x1 > limit ) {
                return 0;
            }

            //Function is linear (multiplier * x) inside the range
            //If area is less than the shape of function taking it into account
            double up = Math.min( x2, limit );
            // This is the closed form of ∫ multiplier·x dx from x1 to min(x2, limit). For limit 2,
            // multiplier 1 and range [0, 5] it gives 2.
            return multiplier * ( up - x1 ) * ( up + x1 ) / 2;
        }
    }

    /**
     * Helper class providing uniform function in two dimensions.
     */
    @EqualsAndHashCode
    private class BivariateUniformFunction implements CircularlySymmetricBivariateFunction, IntegrableBivariateFunction {
        /**
         * The area limit (function equals to zero outside this area).
         */
        private final double limit;
        /**
         * Multiplier of this function.
         */
        private final double multiplier;

        /**
         * Constructor.
         *
         * @param limit      Area limit.
         * @param multiplier Multiplier of this function.
         */
        public BivariateUniformFunction( double limit, double multiplier ) {
            this.limit = limit;
            this.multiplier = multiplier;
        }

        @Override
        public double value( double r ) throws FunctionEvaluationException {
            //If r is between [-limit...limit], then returning the value of multiplier, zero otherwise
            return Math.abs( r ) <= limit ? multiplier : 0;
        }

        @Override
        public UnivariateRealFunction projectionFunction() {
            // The projection holds the profile's value along a line through the centre: multiplier
            // for |x| ≤ limit and 0 elsewhere.
            return new UniformFunction( limit, multiplier );
        }

        @Override
        public double value( double x, double y ) throws FunctionEvaluationException {
            return value( Math.sqrt( x * x + y * y ) );
        }

        @Override
        @SuppressWarnings( "OverlyComplexMethod" )
        public double integral( double x1, double x2, double y1, double y2 ) throws FunctionEvaluationException {
            if ( x1 > x2 || y1 > y2 ) {
                throw new IllegalArgumentException( "Wrong double integral limits [("
                        + x1 + "," + x2 + "),(" + y1 + "," + y2 + ")]" );
            }
            //If outside limits, return 0
            if ( x1 >= limit || x2 <= -limit || y1 >= limit || y2 <= -limit ) {
                return 0;
            }
            //Cutting the area by limits
            x1 = x1 < -limit ? -limit : x1;
            x2 = x2 > limit ? limit : x2;
            y1 = y1 < -limit ? -limit : y1;
            y2 = y2 > limit ? limit : y2;
            //IF area is zero, return zero
            if ( x1 == x2 || y1 == y2 ) {
                return 0;
            }

            //Simple case, area is the whole limit area
            if ( x1 == -limit && x2 == limit && y1 == -limit && y2 == limit ) {
                return multiplier * Math.PI * limit * limit;
            }

            // Everything below computes the exact area where the clipped rectangle overlaps the
            // disk. zeroArea collects the part of the rectangle that lies outside the circle, and
            // that part is subtracted from rectangleArea.
            double rectangleArea = ( x2 - x1 ) * ( y2 - y1 );
            //Generating 4 points (making 4 corners of the integration area) and
            // calculating their radius
            double r1_1 = Math.sqrt( x1 * x1 + y1 * y1 );
            double r1_2 = Math.sqrt( x1 * x1 + y2 * y2 );
            double r2_1 = Math.sqrt( x2 * x2 + y1 * y1 );
            double r2_2 = Math.sqrt( x2 * x2 + y2 * y2 );

            //If all points belong to limit ralius, returning the rectangle area
            if ( r1_1 <= limit && r1_2 <= limit && r2_1 <= limit && r2_2 <= limit ) {
                return multiplier * rectangleArea;
            }

            //If all points does not belong to limit ralius, returning zero
            //Separate variants for each quadrant
            if ( r1_1 >= limit && r1_2 >= limit && r2_1 >= limit && r2_2 >= limit && x1 > 0 && x2 > 0 && y1 > 0 && y2 > 0 ) {
                return 0;
            }
            if ( r1_1 >= limit && r1_2 >= limit && r2_1 >= limit && r2_2 >= limit && x1 > 0 && x2 > 0 && y1 < 0 && y2 < 0 ) {
                return 0;
            }
            if ( r1_1 >= limit && r1_2 >= limit && r2_1 >= limit && r2_2 >= limit && x1 < 0 && x2 < 0 && y1 > 0 && y2 > 0 ) {
                return 0;
            }
            if ( r1_1 >= limit && r1_2 >= limit && r2_1 >= limit && r2_2 >= limit && x1 < 0 && x2 < 0 && y1 < 0 && y2 < 0 ) {
                return 0;
            }

            //Trying to subtract non-zero area
            double zeroArea = 0.;
            //Has point inside, has 3 points along the axes (as they are or flipped),
            //assuming here that this is a rectangle
            //Having one point in the different quad and 3 points along the axes 
            //(as they are or flipped), assuming here that this is a rectangle
            //If q1 corner inside limit
            if ( ( r1_1 <= limit || x1 < 0 || y1 < 0 ) && ( r1_2 <= limit || x1 < 0 || y2 < 0 ) && ( r2_1 <= limit || x2 < 0 || y1 < 0 ) && r2_2 > limit && x2 >= 0 && y2 >= 0 ) {
                zeroArea += zeroAreaForOnePoint( x1, x2, y1, y2 );
            }
            //If q2 corner inside limit
            if ( ( r1_1 <= limit || x1 < 0 || y1 > 0 ) && ( r1_2 <= limit || x1 < 0 || y2 > 0 ) && r2_1 > limit && x2 >= 0 && y1 <= 0 && ( r2_2 <= limit || x2 < 0 || y2 > 0 ) ) {
                zeroArea += zeroAreaForOnePoint( x1, x2, -y2, -y1 );
            }
            //If q3 corner inside limit
            if ( ( r1_1 <= limit || x1 > 0 || y1 < 0 ) && r1_2 > limit && x1 <= 0 && y2 >= 0 && ( r2_1 <= limit || x2 > 0 || y1 < 0 ) && ( r2_2 <= limit || x2 > 0 || y2 < 0 ) ) {
                zeroArea += zeroAreaForOnePoint( -x2, -x1, y1, y2 );
            }
            //If q4 corner inside limit
            if ( r1_1 > limit && x1 <= 0 && y1 <= 0 && ( r1_2 <= limit || x1 > 0 || y2 > 0 ) && ( r2_1 <= limit || x2 > 0 || y1 > 0 ) && ( r2_2 <= limit || x2 > 0 || y2 > 0 ) ) {
                zeroArea += zeroAreaForOnePoint( -x2, -x1, -y2, -y1 );
            }

            //If 3 corners are in the same quad (only 1 is inside area), others along
            //the axes (as they are or flipped).
            //If Q1 has 3 corners
            if ( x1 > 0 && x2 > 0 && y1 > 0 && y2 > 0 && r1_1 < limit && r1_2 > limit && r2_1 > limit && r2_2 > limit ) {
                zeroArea += zeroAreaForThreePoints( x1, x2, y1, y2 );
            }
            //If Q2 has 3 corners
            if ( x1 > 0 && x2 > 0 && y1 < 0 && y2 < 0 && r1_1 > limit && r1_2 < limit && r2_1 > limit && r2_2 > limit ) {
                zeroArea += zeroAreaForThreePoints( x1, x2, -y2, -y1 );  //NOSONAR
            }
            //If Q3 has 3 corners
            if ( x1 < 0 && x2 < 0 && y1 > 0 && y2 > 0 && r1_1 > limit && r1_2 > limit && r2_1 < limit && r2_2 > limit ) {
                zeroArea += zeroAreaForThreePoints( -x2, -x1, y1, y2 );
            }
            //If Q4 has 3 corners
            if ( x1 < 0 && x2 < 0 && y1 < 0 && y2 < 0 && r1_1 > limit && r1_2 > limit && r2_1 > limit && r2_2 < limit ) {
                zeroArea += zeroAreaForThreePoints( -x2, -x1, -y2, -y1 );
            }

            //If Q1 Q4, two points on x1
            if ( r2_1 > limit && r2_2 > limit && x2 > 0 && y1 > 0 && y2 > 0 && ( ( r1_1 < limit && r1_2 < limit ) || x1 < 0 ) ) {
                zeroArea += zeroAreaForTwoPoints( 0, x2, y1, y2 );
            }
            //If Q1 Q2, two points on y2
            if ( r1_2 > limit && r2_2 > limit && x1 > 0 && x2 > 0 && y2 > 0 && ( ( r1_1 < limit && r2_1 < limit ) || y1 < 0 ) ) {
                zeroArea += zeroAreaForTwoPoints( 0, y2, x1, x2 );
            }
            //If Q2 Q3, two points on x2
            if ( r2_1 > limit && r2_2 > limit && x2 > 0 && y1 < 0 && y2 < 0 && ( ( r1_1 < limit && r1_2 < limit ) || x1 < 0 ) ) {
                zeroArea += zeroAreaForTwoPoints( 0, x2, -y2, -y1 );  //NOSONAR
            }
            //If Q3 Q4, two points on y1
            if ( r1_1 > limit && r2_1 > limit && x1 > 0 && x2 > 0 && y1 < 0 && ( ( r1_2 < limit && r2_2 < limit ) || y2 > 0 ) ) {
                zeroArea += zeroAreaForTwoPoints( 0, -y1, x1, x2 );  //NOSONAR
            }
            //If Q3 Q4, two points on x1
            if ( r1_1 > limit && r1_2 > limit && x1 < 0 && y1 > 0 && y2 > 0 && ( ( r2_1 < limit && r2_2 < limit ) || x2 > 0 ) ) {
                zeroArea += zeroAreaForTwoPoints( 0, -x1, y1, y2 );  //NOSONAR
            }
            //If Q2 Q3, two points on y2
            if ( r1_2 > limit && r2_2 > limit && x1 < 0 && x2 < 0 && y2 > 0 && ( ( r1_1 < limit && r2_1 < limit ) || y1 < 0 ) ) {
                zeroArea += zeroAreaForTwoPoints( 0, y2, -x2, -x1 );  //NOSONAR
            }
            //If Q1 Q2, two points on x1
            if ( r1_1 > limit && r1_2 > limit && x1 < 0 && y1 < 0 && y2 < 0 && ( ( r2_1 < limit && r2_2 < limit ) || x2 > 0 ) ) {
                zeroArea += zeroAreaForTwoPoints( 0, -x1, -y2, -y1 );  //NOSONAR
            }
            //If Q3 Q4, two points on y1
            if ( r1_1 > limit && r2_1 > limit && x1 < 0 && x2 < 0 && y1 < 0 && ( ( r1_2 < limit && r2_2 < limit ) || y2 > 0 ) ) {
                zeroArea += zeroAreaForTwoPoints( 0, -y1, -x2, -x1 );  //NOSONAR
            }

            //Returning the resulting area value
            return multiplier * ( rectangleArea - zeroArea );
        }

        /**
         * Returns the area of the first-quadrant rectangle outside the circle when only its near
         * corner (x1, y1) is inside. The two sector pieces cut off the arc between the edges
         * through x1 and y1.
         */
        private double zeroAreaForThreePoints( double x1, double x2, double y1, double y2 ) {
            //Creating first triangle plus segment to subtract
            double sideA = Math.sqrt( x1 * x1 + y1 * y1 );
            double sideB = limit - sideA;
            double xA = Math.sqrt( limit * limit - y1 * y1 );
            double sideC = xA - x1;
            double angleA = Math.atan( y1 / x1 );
            double angleB = Math.atan( y1 / xA );
            double angleC = angleA - angleB;
            double areaA = 0.25 * limit * limit * ( 2 * angleC - Math.sin( 2 * angleC ) );  //sigment area
            double sideD = sideC * Math.sin( angleA );
            double sideE = sideC * Math.cos( angleA );
            double areaB = sideD * sideE / 2;
            //Second triangle
            double yA = Math.sqrt( limit * limit - x1 * x1 );
            double sideF = yA - y1;
            double angleD = Math.PI / 2 - angleA;
            double angleE = Math.atan( x1 / yA );
            double angleF = angleD - angleE;
            double areaC = 0.25 * limit * limit * ( 2 * angleF - Math.sin( 2 * angleF ) );  //sigment area
            double sideG = sideF * Math.sin( angleD );
            double sideH = sideF * Math.cos( angleD );
            double areaD = sideG * sideH / 2;
            //Rectangle
            double areaE = ( x2 - x1 ) * ( y2 - y1 );
            //Resulting area
            return areaE - areaA - areaB - areaC - areaD;
        }

        /**
         * Returns the rectangle area outside the circle when the arc crosses the edges y = y1 and
         * y = y2. xA and xB are the circle's x at those heights, and it needs |y1|, |y2| ≤ limit.
         */
        private double zeroAreaForTwoPoints( double x1, double x2, double y1, double y2 ) {
            double xA = Math.sqrt( limit * limit - y2 * y2 );
            double xB = Math.sqrt( limit * limit - y1 * y1 );
            double angleA = Math.atan( y2 / xA );
            double angleB = Math.atan( y1 / xB );
            double angleC = angleA - angleB;
            // Circular segment for central angle θ: R²/2·(θ − sin θ). For R = 1 and θ = π/2 it is
            // about 0.285, a quarter disk minus the inscribed triangle.
            double areaA = 0.5 * limit * limit * ( angleC - Math.sin( angleC ) );
            double areaB = ( xB - xA ) * ( y2 - y1 ) / 2;
            double areaC = ( xA - x1 ) * ( y2 - y1 );
            double areaD = ( x2 - x1 ) * ( y2 - y1 );
            return areaD - areaA - areaB - areaC;
        }

        /**
         * Returns the area of the first-quadrant rectangle that lies outside the circle when only
         * its far corner (x2, y2) is outside. Requires x2 ≤ limit and y2 ≤ limit so that acos
         * stays defined.
         */
        private double zeroAreaForOnePoint( double x1, double x2, double y1, double y2 ) {
            double angleA = Math.acos( x2 / limit );
            double angleB = Math.atan( y2 / x2 );
            double angleC = angleB - angleA;
            // 0.25·R²·(2θ − sin 2θ) is the sector of angle θ minus the right triangle beneath it.
            // For R = 1 and θ = π/4 this is 0.25·(π/2 − 1) ≈ 0.143.
            double areaA = 0.25 * limit * limit * ( 2 * angleC - Math.sin( 2 * angleC ) );  //sigment area
            double sideA = limit * Math.sin( angleC );
            double sideB = Math.sqrt( x2 * x2 + y2 * y2 );
            double sideC = sideB - limit * Math.cos( angleC );
            double areaB = sideA * sideC / 2;
            double areaC = areaB - areaA;
            //Second triangle
            double angleD = Math.acos( y2 / limit );
            double angleE = Math.PI / 2 - angleB - angleD;
            double areaD = 0.25 * limit * limit * ( 2 * angleE - Math.sin( 2 * angleE ) );  //sigment area
            double sideD = limit * Math.sin( angleE );
            double sideE = sideB - limit * Math.cos( angleE );
            double areaE = sideD * sideE / 2;
            double areaF = areaE - areaD;
            return areaC + areaF;
        }

        @Override
        public UnivariateRealFunction polarFunction() {
            return new UniformPolarFunction( limit, multiplier );
        }
    }
}

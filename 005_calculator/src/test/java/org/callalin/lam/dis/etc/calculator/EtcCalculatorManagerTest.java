/*
 * Exercises EtcCalculatorManager through three calculators that share one counting implementation
 * and differ only in their Cacheable policy: INSTANCE, ALL, or none. The counters are static, so
 * they sum the steps over every instance and class. The test asserts on them to tell pooled
 * instances and cached results apart from fresh work. Before each test, the counters are zeroed
 * and ResultsHolder is reset, which empties the pools, so every test starts with no instances and
 * no results.
 */
package org.callalin.lam.dis.etc.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Unit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The framework rules: the manager validates, initialises and pools per caching policy, ALL caches
 * results per input, and the retrieval and calculation hooks run on every retrieval and every
 * calculation, cached or not.
 */
class EtcCalculatorManagerTest {

    /** Multiplies its input by the configured factor and counts the calls of each step. */
    public abstract static class Counting extends AbstractCalculator<Unit<Double>, Unit<Double>, Unit<Double>> {
        /**
         * Counts initialize calls; a returned instance that equals a pooled one still counts.
         */
        static int initializations;
        /**
         * Counts only calls that really compute, so results served from the cache leave it
         * unchanged.
         */
        static int calculations;
        /**
         * Counts every calculate call, whether the result was cached or computed.
         */
        static int everyCalculation;
        /**
         * Counts every getCalculator call that passed validation.
         */
        static int retrievals;

        private double factor;

        @Override
        protected void validateConfiguration(Unit<Double> configuration) throws ConfigurationException {
            // Validation runs before initialize, so a negative factor stops retrieval before any
            // counter moves.
            if (configuration.getValue0() < 0) {
                throw new ConfigurationException("The factor must not be negative");
            }
        }

        @Override
        protected void initialize(Unit<Double> configuration) throws InitializationException {
            initializations++;
            factor = configuration.getValue0();
        }

        @Override
        protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
            calculations++;
            return new Unit<>(input.getValue0() * factor);
        }

        @Override
        protected void performForEveryCalculation(Unit<Double> input, Unit<Double> output) {
            everyCalculation++;
        }

        @Override
        protected void performForEveryRetrieval(Unit<Double> configuration) {
            retrievals++;
        }

        @Override
        public boolean equals(Object o) {
            // Equality depends on the class and the factor only, so two retrievals with 2.0 can
            // match in the pool while calculators of different policies never do.
            return o != null && o.getClass() == getClass() && ((Counting) o).factor == factor;
        }

        @Override
        public int hashCode() {
            // Hashes only the factor, which matches equals: equal objects have the same factor and
            // therefore the same hash.
            return Double.hashCode(factor);
        }
    }

    @Cacheable(CachingPolicy.INSTANCE)
    public static class InstanceCalculator extends Counting {
    }

    @Cacheable(CachingPolicy.ALL)
    public static class AllCalculator extends Counting {
    }

    public static class UncachedCalculator extends Counting {
    }

    @BeforeEach
    void reset() {
        ResultsHolder.resetResults();
        Counting.initializations = 0;
        Counting.calculations = 0;
        Counting.everyCalculation = 0;
        Counting.retrievals = 0;
    }

    @Test
    void instancePolicyReusesAnEqualInstanceButNotItsResults() throws Exception {
        EtcCalculatorManager<Unit<Double>, Unit<Double>, Unit<Double>, InstanceCalculator> manager =
                EtcCalculatorManager.getManager(InstanceCalculator.class);
        InstanceCalculator first = manager.getCalculator(new Unit<>(2.0));
        InstanceCalculator second = manager.getCalculator(new Unit<>(2.0));
        InstanceCalculator other = manager.getCalculator(new Unit<>(3.0));

        assertSame(first, second);
        assertNotSame(first, other);
        // Each of the three retrievals initialises a calculator, even the second one, which then
        // hands back the pooled equal instance.
        assertEquals(3, Counting.initializations);
        assertEquals(3, Counting.retrievals);

        assertEquals(2.0, first.calculate(new Unit<>(1.0)).getValue0());
        assertEquals(2.0, second.calculate(new Unit<>(1.0)).getValue0());
        // INSTANCE pools calculators but not their results, so the same input is computed twice.
        assertEquals(2, Counting.calculations);
        assertEquals(2, Counting.everyCalculation);
    }

    @Test
    void allPolicyCachesResultsPerInputAndStillRunsTheHooks() throws Exception {
        AllCalculator first = EtcCalculatorManager.getManager(AllCalculator.class).getCalculator(new Unit<>(2.0));
        // Inputs 1, 1 and 5: the second call for 1 comes from the cache, which gives 2
        // calculations and 3 hook runs.
        assertEquals(2.0, first.calculate(new Unit<>(1.0)).getValue0());
        assertEquals(2.0, first.calculate(new Unit<>(1.0)).getValue0());
        assertEquals(10.0, first.calculate(new Unit<>(5.0)).getValue0());
        assertEquals(2, Counting.calculations);
        assertEquals(3, Counting.everyCalculation);

        // A retrieval with an equal configuration returns the pooled instance along with its
        // result cache, so input 1 is still not recomputed.
        AllCalculator second = EtcCalculatorManager.getManager(AllCalculator.class).getCalculator(new Unit<>(2.0));
        assertSame(first, second);
        assertEquals(2.0, second.calculate(new Unit<>(1.0)).getValue0());
        assertEquals(2, Counting.calculations);
        assertEquals(4, Counting.everyCalculation);
        // The retrieval hook ran once for each getCalculator call, including the pooled one.
        assertEquals(2, Counting.retrievals);
    }

    @Test
    void unannotatedCalculatorsAreNeverPooled() throws Exception {
        UncachedCalculator first = EtcCalculatorManager.getManager(UncachedCalculator.class).getCalculator(new Unit<>(2.0));
        UncachedCalculator second = EtcCalculatorManager.getManager(UncachedCalculator.class).getCalculator(new Unit<>(2.0));
        // Without the annotation, equal configurations still give separate instances.
        assertNotSame(first, second);
        assertEquals(2, Counting.retrievals);
        first.calculate(new Unit<>(1.0));
        first.calculate(new Unit<>(1.0));
        // An unannotated calculator has no result cache either, so repeating an input recomputes
        // it.
        assertEquals(2, Counting.calculations);
    }

    @Test
    void aNewRunStartsWithEmptyPools() throws Exception {
        AllCalculator first = EtcCalculatorManager.getManager(AllCalculator.class).getCalculator(new Unit<>(2.0));
        first.calculate(new Unit<>(1.0));
        // Resetting drops both the pooled instance and its cached results, so the next retrieval
        // builds a new one that computes again.
        ResultsHolder.resetResults();
        AllCalculator second = EtcCalculatorManager.getManager(AllCalculator.class).getCalculator(new Unit<>(2.0));
        assertNotSame(first, second);
        second.calculate(new Unit<>(1.0));
        assertEquals(2, Counting.calculations);
    }

    @Test
    void aFailedValidationIsAConfigurationExceptionAndNothingIsInitialised() {
        ConfigurationException ex = assertThrows(ConfigurationException.class,
                () -> EtcCalculatorManager.getManager(InstanceCalculator.class).getCalculator(new Unit<>(-1.0)));
        assertEquals("The factor must not be negative", ex.getMessage());
        // Neither initialize nor the retrieval hook ran, because validation failed first.
        assertEquals(0, Counting.initializations);
        assertEquals(0, Counting.retrievals);
    }
}

package org.callalin.lam.cesam.util.calculator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.javatuples.Tuple;

/**
 * Base of every calculator. A manager builds an instance with the no-argument constructor and
 * hands it its configuration through {@link #configure(Tuple)}, which runs
 * {@link #validateConfiguration(Tuple)} and then {@link #initialize(Tuple)}; it calls
 * {@link #notifyRetrieval(Tuple)} each time it hands the instance out, pooled or not, which runs
 * {@link #performForEveryRetrieval(Tuple)}.
 * <p>
 * {@link #calculate(Tuple)} calls {@link #performCalculation(Tuple)}; under
 * {@link CachingPolicy#ALL} the result is cached per input, so an input seen before is answered
 * from the cache. {@link #performForEveryCalculation(Tuple, Tuple)} runs after every calculation,
 * cache hits included.
 * <p>
 * Subclasses define equals and hashCode over their configuration only (callSuper = false): the
 * manager pools instances by them, and the result cache held here stays out of equality.
 *
 * @param <C> the configuration tuple
 * @param <I> the input tuple
 * @param <O> the output tuple
 */
public abstract class AbstractCalculator<C extends Tuple, I extends Tuple, O extends Tuple>
        implements Calculator<I, O>, Serializable {

    /**
     * Both cache fields are transient, so a deserialised instance starts with no cached results
     * and reads its policy again on its first calculate.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Results per input, used only under {@link CachingPolicy#ALL}. The input may be null.
     */
    private transient Map<I, O> results;

    /**
     * The policy of this calculator's class, read once from its {@link Cacheable} annotation.
     */
    private transient CachingPolicy cachingPolicy;

    /**
     * Validates the configuration, then initialises this calculator with it. Called once by the
     * manager that builds the instance.
     *
     * @param configuration the configuration, which may be null for calculators that take none
     * @throws ConfigurationException if the configuration is not valid
     * @throws InitializationException if the calculator cannot be initialised
     */
    public final void configure(C configuration) throws ConfigurationException, InitializationException {
        // A configuration that fails validation throws before initialize runs, so the manager
        // never pools that instance.
        validateConfiguration(configuration);
        // It is guaranteed that initialize only sees configurations that passed validation.
        initialize(configuration);
    }

    /**
     * Tells this calculator that it has been handed out for the given configuration. Called by the
     * manager on every retrieval, whether the instance is new or pooled.
     *
     * @param configuration the configuration of the retrieval
     */
    public final void notifyRetrieval(C configuration) {
        performForEveryRetrieval(configuration);
    }

    @Override
    public final O calculate(I input) throws CalculationException {
        O output;
        // The policy is read here, lazily, not in a constructor, so that it is also set again
        // after deserialisation, where transient fields come back null.
        if (cachingPolicy == null) {
            cachingPolicy = CachingPolicy.of(getClass());
        }
        if (cachingPolicy == CachingPolicy.ALL) {
            // The map is made on first use, so instances under NONE or INSTANCE never allocate
            // one.
            if (results == null) {
                results = new HashMap<>();
            }
            // containsKey rather than a null check on get: HashMap takes a null key, so a null
            // input is cached like any other.
            if (results.containsKey(input)) {
                output = results.get(input);
            } else {
                // If performCalculation throws, nothing is stored, and the same input is
                // calculated again on the next call.
                output = performCalculation(input);
                results.put(input, output);
            }
        } else {
            output = performCalculation(input);
        }
        // This also runs for cache hits, so two calls with the same input run it twice even though
        // performCalculation ran once.
        performForEveryCalculation(input, output);
        return output;
    }

    /**
     * Checks the configuration. The default accepts any configuration.
     *
     * @param configuration the configuration to check
     * @throws ConfigurationException if the configuration is not valid
     */
    protected void validateConfiguration(C configuration) throws ConfigurationException {
    }

    /**
     * Initialises this calculator from a configuration that passed
     * {@link #validateConfiguration(Tuple)}. The default does nothing.
     *
     * @param configuration the validated configuration
     * @throws InitializationException if the calculator cannot be initialised
     */
    protected void initialize(C configuration) throws InitializationException {
    }

    /**
     * Called by calculate() to perform the actual calculation.
     *
     * @param input the input, which may be null
     * @return the result; if this method returns without an exception it must return a result
     * @throws CalculationException if the output cannot be calculated
     */
    protected abstract O performCalculation(I input) throws CalculationException;

    /**
     * Called by calculate() for each output value that is returned, from the cache or not. The
     * default does nothing.
     *
     * @param input the input given to calculate
     * @param output the output returned by calculate
     */
    protected void performForEveryCalculation(I input, O output) {
    }

    /**
     * Called each time the calculator is retrieved from its manager. The default does nothing.
     *
     * @param configuration the configuration of the retrieval
     */
    protected void performForEveryRetrieval(C configuration) {
    }
}

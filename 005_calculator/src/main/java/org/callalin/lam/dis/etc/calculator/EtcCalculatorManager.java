package org.callalin.lam.dis.etc.calculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.javatuples.Tuple;

/**
 * Builds the calculators of one class and, when the class is {@code @Cacheable} with INSTANCE or
 * ALL, pools them: a freshly configured instance that equals a pooled one is dropped and the
 * pooled one is handed out instead. There is one manager per calculator class.
 *
 * @param <C> the configuration tuple
 * @param <I> the input tuple
 * @param <O> the output tuple
 * @param <T> the calculator class
 */
public class EtcCalculatorManager<C extends Tuple, I extends Tuple, O extends Tuple, T extends AbstractCalculator<C, I, O>>
        implements Factory<C, I, O> {

    /**
     * One manager per calculator class. The map is guarded by the class lock: getManager is static
     * synchronized, and clearPools locks the class.
     */
    private static final Map<Class<?>, EtcCalculatorManager<?, ?, ?, ?>> managers = new HashMap<>();

    private final Class<T> calculatorClass;
    private final CachingPolicy cachingPolicy;
    /**
     * Key and value are the same instance, so an equal, freshly built calculator finds the pooled
     * one. This relies on subclass equals and hashCode covering only the configuration.
     */
    private final Map<T, T> pool = new HashMap<>();

    private EtcCalculatorManager(Class<T> calculatorClass) {
        this.calculatorClass = calculatorClass;
        this.cachingPolicy = CachingPolicy.of(calculatorClass);
    }

    /**
     * Returns the manager of the given calculator class.
     *
     * @param calculatorClass the calculator class, which needs a public no-argument constructor
     * @return the manager of that class
     */
    @SuppressWarnings("unchecked")
    public static synchronized <C extends Tuple, I extends Tuple, O extends Tuple, T extends AbstractCalculator<C, I, O>>
            EtcCalculatorManager<C, I, O, T> getManager(Class<T> calculatorClass) {
        EtcCalculatorManager<?, ?, ?, ?> manager = managers.get(calculatorClass);
        if (manager == null) {
            // The unchecked cast below holds because an entry is only ever created here, under its
            // own class as the key.
            manager = new EtcCalculatorManager<C, I, O, T>(calculatorClass);
            managers.put(calculatorClass, manager);
        }
        return (EtcCalculatorManager<C, I, O, T>) manager;
    }

    /**
     * Builds a calculator, validates and initialises it with the configuration, swaps it for an
     * equal pooled instance when the caching policy allows, and reports the retrieval to the
     * instance handed out.
     *
     * @param configuration the configuration, which may be null for calculators that take none
     * @return the configured calculator
     * @throws InitializationException if the calculator cannot be built or initialised
     * @throws ConfigurationException if the configuration is not valid
     */
    @Override
    public synchronized T getCalculator(C configuration) throws InitializationException, ConfigurationException {
        T calculator;
        try {
            // Any reflective failure, including a missing no-argument constructor or one that
            // throws, becomes an InitializationException.
            calculator = calculatorClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new InitializationException("Failed to create a calculator of class " + calculatorClass.getName(), ex);
        }
        // If configure throws, the new instance is dropped and the pool is left as it was.
        calculator.configure(configuration);
        if (cachingPolicy != CachingPolicy.NONE) {
            // Equality is checked after initialize, when the configuration fields are set.
            T pooled = pool.get(calculator);
            if (pooled != null) {
                // The fresh instance is dropped after its initialize has run. The caller shares
                // the pooled one, and under ALL that includes its result cache.
                calculator = pooled;
            } else {
                pool.put(calculator, calculator);
            }
        }
        // This runs on the instance actually handed out, so a pooled instance sees every
        // retrieval.
        calculator.notifyRetrieval(configuration);
        return calculator;
    }

    /**
     * Empties the pools of every manager, so that the next retrievals build and initialise new
     * instances (re-reading their datasets) and no cached result survives.
     */
    public static void clearPools() {
        // The managers are copied under the class lock and each pool is cleared under its own
        // lock, so this never holds both locks at once.
        List<EtcCalculatorManager<?, ?, ?, ?>> all;
        synchronized (EtcCalculatorManager.class) {
            all = new ArrayList<>(managers.values());
        }
        for (EtcCalculatorManager<?, ?, ?, ?> manager : all) {
            synchronized (manager) {
                // Instances already handed out keep their state and caches. Only later retrievals
                // get new instances.
                manager.pool.clear();
            }
        }
    }
}

package org.callalin.lam.cesam.util.calculator;

/**
 * How the instances of a calculator class and their results are reused.
 */
public enum CachingPolicy {
    /** A new instance for every retrieval and no result caching (the default). */
    NONE,
    /** A configured instance equal to a previous one is reused; results are not cached. */
    INSTANCE,
    /** As INSTANCE, and each instance also caches its results per input. */
    ALL;

    /**
     * Returns the policy declared with {@link Cacheable} on the given calculator class, or NONE
     * when the class carries no annotation.
     */
    public static CachingPolicy of(Class<?> calculatorClass) {
        // This is a reflective lookup on every call. The manager calls it once per class, and each
        // calculator calls it once per instance.
        Cacheable cacheable = calculatorClass.getAnnotation(Cacheable.class);
        return cacheable == null ? NONE : cacheable.value();
    }
}

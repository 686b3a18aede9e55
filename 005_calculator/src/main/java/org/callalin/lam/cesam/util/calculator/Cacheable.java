package org.callalin.lam.cesam.util.calculator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the caching policy of a calculator class. A class without it gets
 * {@link CachingPolicy#NONE}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cacheable {

    CachingPolicy value();
}

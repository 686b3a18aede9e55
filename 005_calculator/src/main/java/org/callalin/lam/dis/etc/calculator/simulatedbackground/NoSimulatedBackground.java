package org.callalin.lam.dis.etc.calculator.simulatedbackground;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.dis.etc.calculator.simulatedsignal.NoSimulatedSignal;

/**
 * A simulated background that is zero everywhere, for observations that count only the extra
 * background: the zero functions of NoSimulatedSignal, as a calculator of its own.
 */
@Cacheable(CachingPolicy.INSTANCE)
@EqualsAndHashCode(callSuper = true)
public class NoSimulatedBackground extends NoSimulatedSignal {
}

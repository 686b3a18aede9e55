/*
 * Turns the optional absorption and extinction curves and a fixed air mass into a transmission per
 * wavelength. validateConfiguration rejects an air mass below one, initialize stores the three
 * parts, and performCalculation multiplies in one factor for each curve present. Each retrieval
 * records the air mass as a debug result.
 */
package org.callalin.lam.dis.etc.calculator.atmosphere;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.EqualsAndHashCode;

import org.callalin.lam.cesam.util.calculator.AbstractCalculator;
import org.callalin.lam.cesam.util.calculator.Cacheable;
import org.callalin.lam.cesam.util.calculator.CachingPolicy;
import org.callalin.lam.cesam.util.calculator.CalculationException;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * The atmospheric transmission at the air mass X from the sky absorption A(λ), a transmission at
 * air mass 1, and the sky extinction k(λ), in magnitudes per air mass:
 * T(λ) = A(λ)^X · 10^(-0.4·k(λ)·X). A missing curve (null calculator) leaves its factor out.
 */
@Cacheable(CachingPolicy.ALL)
@EqualsAndHashCode(callSuper = false)
public class AbsorptionExtinction extends AbstractCalculator<Triplet<
        Calculator<Unit<Double>, Unit<Double>>, // sky absorption, or null
        Calculator<Unit<Double>, Unit<Double>>, // sky extinction, or null
        Double>, // air mass
        Unit<Double>, Unit<Double>> {

    private static final ResourceBundle validationErrorsBundle = ResourceBundle.getBundle("org/callalin/lam/dis/etc/calculator/ValidationErrors");

    private Calculator<Unit<Double>, Unit<Double>> absorption;
    private Calculator<Unit<Double>, Unit<Double>> extinction;
    private double airMass;

    @Override
    protected void validateConfiguration(Triplet<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, Double> configuration)
            throws ConfigurationException {
        // Air mass is one at zenith and grows toward the horizon.
        if (configuration.getValue2() < 1) {
            String message = validationErrorsBundle.getString("AIR_MASS_LESS_THAN_ONE");
            message = MessageFormat.format(message, configuration.getValue2());
            throw new ConfigurationException(message);
        }
    }

    @Override
    protected void initialize(Triplet<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, Double> configuration)
            throws InitializationException {
        absorption = configuration.getValue0();
        extinction = configuration.getValue1();
        airMass = configuration.getValue2();
    }

    @Override
    protected Unit<Double> performCalculation(Unit<Double> input) throws CalculationException {
        // Starting from 1 means that with both curves null the result is full transmission, and
        // each curve present multiplies its factor in.
        double transmission = 1;
        if (absorption != null) {
            // At air mass 1 the absorption value passes through unchanged; for example, with A =
            // 0.9 and X = 1.5 the factor is 0.9^1.5 ≈ 0.854.
            transmission *= Math.pow(absorption.calculate(input).getValue0(), airMass);
        }
        if (extinction != null) {
            // Example: k = 0.2 and X = 1.5 give 10^(-0.12) ≈ 0.759, and combined with the
            // absorption factor above the transmission is about 0.648.
            transmission *= Math.pow(10, -0.4 * extinction.calculate(input).getValue0() * airMass);
        }
        return new Unit<Double>(transmission);
    }

    /**
     * The air mass is taken from the configuration argument rather than from the stored field.
     */
    @Override
    protected void performForEveryRetrieval(Triplet<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, Double> configuration) {
        ResultsHolder.getResults().addResult(new CalculationResults.DoubleValueResult("AIR_MASS", configuration.getValue2(), null),
                CalculationResults.Level.DEBUG);
    }
}

package org.callalin.lam.dis.etc.calculator;

import org.callalin.lam.dis.etc.datamodel.CalculationResults;

/**
 * Holds the results of the current run. The calculators and their factories record into it while
 * the tree is built and while it calculates, so the host resets it before building the tree.
 * Calculators are pooled and their results cached for one run only: a pooled calculator that
 * answered from its cache would not record its intermediate results again into the new set, and
 * a dataset may have been imported again since.
 */
public final class ResultsHolder {

    private static CalculationResults results = new CalculationResults();

    private ResultsHolder() {
    }

    /**
     * @return the results of the current run
     */
    public static CalculationResults getResults() {
        return results;
    }

    /**
     * Starts a new, empty results set for the next run, and empties the calculator pools.
     */
    public static void resetResults() {
        // A new object replaces the old one instead of clearing it, so a reference taken earlier
        // still holds the previous run's results.
        results = new CalculationResults();
        // The pools are emptied together with the results, for the reasons given in the class
        // comment.
        EtcCalculatorManager.clearPools();
    }
}

/*
 * Reads the session's instrument and site and returns one PSF calculator, chosen by a switch on
 * the instrument's PSF type. Each branch first records the chosen method as a PSF_METHOD debug
 * result. It then builds its inputs through DatasetFactory or EtcCalculatorManager and hands them
 * to the matching calculator. Two private helpers build the pieces that more than one branch uses:
 * the diffraction-limited PSF from the mirror diameter, and the seeing FWHM from the site.
 */
package org.callalin.lam.dis.etc.calculator.psf;

import org.apache.commons.math.analysis.BivariateRealFunction;
import org.callalin.lam.cesam.util.calculator.Calculator;
import org.callalin.lam.cesam.util.calculator.ConfigurationException;
import org.callalin.lam.cesam.util.calculator.Factory;
import org.callalin.lam.cesam.util.calculator.InitializationException;
import org.callalin.lam.dis.etc.calculator.EtcCalculatorManager;
import org.callalin.lam.dis.etc.calculator.ResultsHolder;
import org.callalin.lam.dis.etc.calculator.dataset.DatasetFactory;
import org.callalin.lam.dis.etc.calculator.oldpsffwhm.Seeing;
import org.callalin.lam.dis.etc.datamodel.CalculationResults;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;
import org.callalin.lam.dis.etc.datamodel.Instrument;
import org.callalin.lam.dis.etc.datamodel.Session;
import org.callalin.lam.dis.etc.datamodel.Site;
import org.javatuples.Pair;
import org.javatuples.Quartet;
import org.javatuples.Triplet;
import org.javatuples.Unit;

/**
 * Chooses the PSF calculator from the instrument's PSF type. AUTO is the diffraction limit of the
 * primary mirror, widened by the site's seeing when the site is on the ground and seeing-limited;
 * PROFILE is a Gaussian with the FWHM dataset; DOUBLE_GAUSSIAN two Gaussians with the two FWHM
 * datasets; AO a diffraction-limited core on a seeing halo, weighted by the Strehl ratio.
 */
public class PsfFactory implements Factory<Unit<Session>, Unit<Double>, Unit<BivariateRealFunction>> {

    @Override
    public Calculator<Unit<Double>, Unit<BivariateRealFunction>> getCalculator(Unit<Session> configuration)
            throws InitializationException, ConfigurationException {
        Session session = configuration.getValue0();
        Instrument instrument = session.getInstrument();
        Site site = session.getSite();

        // A null PSF type makes this switch throw NullPointerException. Any value without its own
        // case falls to the default branch, which behaves like AUTO.
        switch (instrument.getPsfType()) {
            case PROFILE: {
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("PSF_METHOD", "Gaussian of the FWHM profile"),
                        CalculationResults.Level.DEBUG);
                // A new DatasetFactory is created each time and given the session, the dataset
                // type and the instrument's FWHM dataset info; the last slot is null.
                Calculator<Unit<Double>, Unit<Double>> fwhm = new DatasetFactory().getCalculator(
                        new Quartet<Session, Dataset.Type, DatasetInfo, String>(session, Dataset.Type.FWHM, instrument.getFwhm(), null));
                return EtcCalculatorManager.getManager(FwhmGaussian.class).getCalculator(new Unit<Calculator<Unit<Double>, Unit<Double>>>(fwhm));
            }
            case DOUBLE_GAUSSIAN: {
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("PSF_METHOD", "Double Gaussian of the FWHM profiles"),
                        CalculationResults.Level.DEBUG);
                // Both FWHM datasets are fetched the same way, each with its own dataset type and
                // info. The first one is the Gaussian that the multiplier applies to.
                Calculator<Unit<Double>, Unit<Double>> firstFwhm = new DatasetFactory().getCalculator(
                        new Quartet<Session, Dataset.Type, DatasetInfo, String>(session, Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_1, instrument.getPsfDoubleGaussianFwhm1(), null));
                Calculator<Unit<Double>, Unit<Double>> secondFwhm = new DatasetFactory().getCalculator(
                        new Quartet<Session, Dataset.Type, DatasetInfo, String>(session, Dataset.Type.PSF_DOUBLE_GAUSSIAN_FWHM_2, instrument.getPsfDoubleGaussianFwhm2(), null));
                return EtcCalculatorManager.getManager(DoubleGaussianProfile.class).getCalculator(
                        new Triplet<Calculator<Unit<Double>, Unit<Double>>, Calculator<Unit<Double>, Unit<Double>>, Double>(
                                firstFwhm, secondFwhm, instrument.getPsfDoubleGaussianMultiplier()));
            }
            case AO: {
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("PSF_METHOD", "Adaptive optics"),
                        CalculationResults.Level.DEBUG);
                // Here the seeing FWHM comes from the site whatever its location type, whereas
                // AUTO uses seeing only on the ground. The tuple positions must match
                // AdaptiveOptics: PSF, FWHM, Strehl ratio, then wavelength with its unit.
                return EtcCalculatorManager.getManager(AdaptiveOptics.class).getCalculator(
                        new Quartet<Calculator<Unit<Double>, Unit<BivariateRealFunction>>, Calculator<Unit<Double>, Unit<Double>>, Double, Pair<Double, String>>(
                                diffractionLimited(instrument), seeingFwhm(site), instrument.getStrehlRatio(),
                                new Pair<Double, String>(instrument.getRefWavelength(), instrument.getRefWavelengthUnit())));
            }
            case AUTO:
            default: {
                // Built before the site test so that the same calculator serves both outcomes:
                // combined with seeing, or returned alone.
                Calculator<Unit<Double>, Unit<BivariateRealFunction>> diffractionLimited = diffractionLimited(instrument);
                // Both conditions must hold. A ground site that is not seeing-limited, or any site
                // not on the ground, gets the pure diffraction limit.
                if (site.getLocationType() == Site.LocationType.GROUND && site.isSeeingLimited()) {
                    ResultsHolder.getResults().addResult(new CalculationResults.StringResult("PSF_METHOD", "Diffraction limited plus seeing"),
                            CalculationResults.Level.DEBUG);
                    // The seeing FWHM is wrapped in the same FwhmGaussian that PROFILE uses, so
                    // the seeing becomes a circular Gaussian before it is paired.
                    Calculator<Unit<Double>, Unit<BivariateRealFunction>> seeing = EtcCalculatorManager.getManager(FwhmGaussian.class)
                            .getCalculator(new Unit<Calculator<Unit<Double>, Unit<Double>>>(seeingFwhm(site)));
                    return EtcCalculatorManager.getManager(InstrumentPlusSeeing.class).getCalculator(
                            new Pair<Calculator<Unit<Double>, Unit<BivariateRealFunction>>, Calculator<Unit<Double>, Unit<BivariateRealFunction>>>(
                                    diffractionLimited, seeing));
                }
                ResultsHolder.getResults().addResult(new CalculationResults.StringResult("PSF_METHOD", "Diffraction limited"),
                        CalculationResults.Level.DEBUG);
                return diffractionLimited;
            }
        }
    }

    private static Calculator<Unit<Double>, Unit<BivariateRealFunction>> diffractionLimited(Instrument instrument)
            throws InitializationException, ConfigurationException {
        // Only the diameter and its unit string go into the configuration.
        return EtcCalculatorManager.getManager(DiffractionLimited.class).getCalculator(
                new Pair<Double, String>(instrument.getDiameter(), instrument.getDiameterUnit()));
    }

    /**
     * The seeing FWHM per wavelength, at the site's air mass (the seeing law of oldpsffwhm.Seeing).
     */
    private static Calculator<Unit<Double>, Unit<Double>> seeingFwhm(Site site) throws InitializationException, ConfigurationException {
        // The configuration holds the seeing value, its unit string and the air mass, in that
        // order.
        return EtcCalculatorManager.getManager(Seeing.class).getCalculator(
                new Triplet<Double, String, Double>(site.getSeeing(), site.getSeeingUnit(), site.getAirMass()));
    }
}

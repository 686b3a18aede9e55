package org.callalin.lam.dis.etc.calculator.util;

/**
 * Flux conversions.
 */
public final class FluxUtil {

    /** Speed of light in angstrom per second. */
    private static final double SPEED_OF_LIGHT = 2.99792458e18;

    private FluxUtil() {
    }

    /**
     * Converts an AB magnitude to the flux per wavelength unit at the given wavelength:
     * f&lambda; = 10^(-(m + 48.6) / 2.5) &middot; c / &lambda;&sup2;, in erg/cm&sup2;/s/&Aring;.
     *
     * @param magnitude the AB magnitude
     * @param wavelength the wavelength in &Aring;
     * @return the flux in erg/cm&sup2;/s/&Aring;
     */
    public static double convertMagnitudeToFlux(double magnitude, double wavelength) {
        // The AB zero point 48.6 gives the flux per frequency in erg/cm²/s/Hz. Example: m = 0
        // gives about 3.63e-20.
        double fluxPerFrequency = Math.pow(10, -(magnitude + 48.6) / 2.5);
        // Multiplying by c/λ² turns flux per Hz into flux per Å. At 5000 Å, m = 0 gives about
        // 4.35e-9.
        return fluxPerFrequency * SPEED_OF_LIGHT / (wavelength * wavelength);
    }
}

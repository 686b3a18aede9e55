/*
 * Defines the text labels for physical units, builds compound labels by joining them with "/", and
 * tests whether a given string names a particular unit. Each is* method compares its argument with
 * the matching constant or built label, and some also accept extra spellings. Because every check
 * calls equals or equalsIgnoreCase on a non-null label, a null argument always gives false.
 * getAvailableUnitList gathers the simple and compound labels into a sorted list with "unitless"
 * first.
 */
package org.callalin.lam.dis.etc.calculator.util;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Units
{
	public final static String CM               = "cm";
	public final static String CM2              = "cm^2";
	public final static String ANGSTROM         = "Å";
	public final static String ARCSEC           = "arcsec";
	public final static String PIXEL            = "pixel";
	public final static String SEC              = "s";
	public final static String KELVINS          = "K";
	public final static String PHOTONS          = "photons";
	public final static String ELECTRONS        = "e⁻";
	public final static String ERG              = "erg";

	//--------------------------------------------------------------------------
	
	public static List<String> getAvailableUnitList()
	{
		// A new list is built on every call, so callers may change it without affecting each
		// other.
		List<String> list = new LinkedList<String>();

		list.add(ANGSTROM);
		list.add(Units.getAngstromPerPixel());
		list.add(ARCSEC);
		list.add(CM);
		list.add(CM2);
		list.add(ELECTRONS);
		list.add(ERG);
		list.add(KELVINS);
		list.add(PHOTONS);
		list.add(PIXEL);
		list.add(SEC);

		// Compound labels come from the getters, so they always match what the is* methods test
		// for.
		list.add(Units.getArcsec2());
		list.add(Units.getArcsecPerPixel());
		list.add(Units.getElectronsPerPixel());
		list.add(Units.getElectronsPerPixelPerSec());
		list.add(Units.getElectronsPerSecPerAngstrom());
		list.add(Units.getElectronsPerSec());
		list.add(Units.getErgPerCm2PerSec());
		list.add(Units.getErgPerCm2PerSecPerAngstrom());
		list.add(Units.getErgPerCm2PerSecPerAngstromPerArcsec2());
		list.add(Units.getErgPerCm2PerSecPerArcsec2());
		list.add(Units.getElectronsPerArcsecPerAngstromPerSec());

		// Sorting uses String natural order by UTF-16 code unit, so labels starting with the
		// non-ASCII "Å" fall after all ASCII labels.
		Collections.sort(list);

		// Inserted after the sort so it stays at index 0 instead of sorting in among the other
		// labels.
		list.add(0, "unitless");

		return list;
	}
	
	//--------------------------------------------------------------------------
	
	public static boolean isCm(String units)
	{
		return CM.equals(units);
	}
	
	public static boolean isCm2(String units)
	{
		return CM2.equals(units);
	}
	
	public static boolean isAngstrom(String units)
	{
		// This is the only check that ignores case: "ANGSTROM" and "angstrom" both match. The
		// other spellings below must match exactly.
		return (ANGSTROM.equals(units) || "Ångström".equalsIgnoreCase(units) || "angstrom".equalsIgnoreCase(units));
	}
	
	public static boolean isArcsec(String units)
	{
		return ARCSEC.equals(units);
	}
	
	public static boolean isPixel(String units)
	{
		return PIXEL.equals(units);
	}
	
	public static boolean isSec(String units)
	{
		// Accepts "sec" as well as "s". The compound checks only match the built labels, which
		// always use "s".
		return (SEC.equals(units) || "sec".equals(units));
	}
	
	public static boolean isKelvins(String units)
	{
		return (KELVINS.equals(units) || "kelvins".equals(units));
	}

	public static boolean isPhotons(String units)
	{
		return PHOTONS.equals(units);
	}

	public static boolean isElectrons(String units)
	{
		// Accepts the ASCII forms "e" and "electrons" besides the label with the superscript
		// minus.
		return (ELECTRONS.equals(units) || "e".equals(units) || "electrons".equals(units));
	}
	
	//--------------------------------------------------------------------------

	public static String getArcsecPerPixel()
	{
		// Not in the list below, but getAvailableUnitList includes it.
		return ARCSEC + "/" + PIXEL;
	}
	
	public static String getErgPerCm2PerSecPerAngstrom()
	{
		return ERG + "/" + CM2 + "/" + SEC + "/" + ANGSTROM;
	}

	public static boolean isErgPerCm2PerSecPerAngstrom(String units)
	{
		return getErgPerCm2PerSecPerAngstrom().equals(units);
	}

	public static String getArcsec2()
	{
		// Reused as the final part of both surface-brightness labels below.
		return ARCSEC + "^2";
	}

	public static boolean isElectronsPerSecPerAngstrom(String units)
	{
		return getElectronsPerSecPerAngstrom().equals(units);
	}

	public static String getElectronsPerSecPerAngstrom()
	{
		return ELECTRONS + "/" + SEC + "/" + ANGSTROM;
	}
	
	public static boolean isElectronsPerPixelPerSec(String units)
	{
		// The ASCII form "e/pixel/s" is accepted as well as the built label "e⁻/pixel/s".
		return (getElectronsPerPixelPerSec().equals(units) || "e/pixel/s".equals(units));
	}
	
	public static String getElectronsPerPixelPerSec()
	{
		return ELECTRONS + "/" + PIXEL + "/" + SEC;
	}
	
	public static boolean isElectronsPerPixel(String units)
	{
		return (getElectronsPerPixel().equals(units) || "e/pixel".equals(units));
	}
	
	public static String getElectronsPerPixel()
	{
		return ELECTRONS + "/" + PIXEL;
	}
	
	public static String getErgPerCm2PerSecPerArcsec2()
	{
		// Builds "erg/cm^2/s/arcsec^2", using "arcsec^2" from getArcsec2.
		return ERG + "/" + CM2 + "/" + SEC + "/" + getArcsec2();
	}

	public static boolean isErgPerCm2PerSecPerArcsec2(String units)
	{
		return getErgPerCm2PerSecPerArcsec2().equals(units);
	}

	public static String getErgPerCm2PerSecPerAngstromPerArcsec2()
	{
		// Parts join in a fixed order: erg, cm^2, s, Å, arcsec^2. A string with the same parts in
		// another order does not match.
		return ERG + "/" + CM2 + "/" + SEC + "/" + ANGSTROM + "/" + getArcsec2();
	}
	
	public static boolean isErgPerCm2PerSecPerAngstromPerArcsec2(String units)
	{
		return getErgPerCm2PerSecPerAngstromPerArcsec2().equals(units);
	}

	public static String getAngstromPerPixel()
	{
		return ANGSTROM + "/" + PIXEL;
	}
	
	public static boolean isAngstromPerPixel(String units)
	{
		return getAngstromPerPixel().equals(units);
	}
	
	public static String getElectronsPerArcsecPerAngstromPerSec()
	{
		// Here arcsec comes before Å, which comes before s. This order differs from the erg
		// labels, and matching depends on it.
		return ELECTRONS + "/" + ARCSEC + "/" + ANGSTROM + "/" + SEC;
	}
	
	public static boolean isElectronsPerArcsecPerAngstromPerSec(String units)
	{
		return getElectronsPerArcsecPerAngstromPerSec().equals(units);
	}

	public static String getErgPerCm2PerSec()
	{
		return ERG + "/" + CM2 + "/" + SEC;
	}

	public static boolean isErgPerCm2PerSec(String units)
	{
		return getErgPerCm2PerSec().equals(units);
	}
	
	public static String getElectronsPerSec()
	{
		return ELECTRONS + "/" + SEC;
	}

	public static boolean isElectronsPerSec(String units)
	{
		// Only "e⁻/s" matches. The spellings "e/s" and "electrons/s" are rejected.
		return getElectronsPerSec().equals(units);
	}
	
}

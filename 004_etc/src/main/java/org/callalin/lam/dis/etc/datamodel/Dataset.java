package org.callalin.lam.dis.etc.datamodel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A stored curve y(x), for example a transmission or a flux as a function of the wavelength.
 * A multi-dataset (see {@link Type#isMultiDataset()}) is a family of curves stored under one
 * {@link DatasetInfo}; each member is a Dataset of its own, told apart by its option.
 */
public interface Dataset
{
	/**
	 * How the samples of a dataset are to be read.
	 */
	enum DataType
	{
		/** Samples of a continuous function, interpolated between the points. */
		FUNCTION,
		/** A binned spectrum: each value covers the interval half way to its neighbours. */
		TEMPLATE,
		/** Discrete lines: each value belongs to its wavelength only. */
		EMISSION_LINES
	}

	/**
	 * What a dataset holds, which component kind owns it, and how it may be read.
	 */
	enum Type
	{
		// instrument
		/** Total efficiency of telescope and instrument versus wavelength (x in Å). */
		TRANSMISSION(ComponentType.INSTRUMENT, false, DataType.FUNCTION),
		/** Filter transmission versus wavelength (x in Å). */
		FILTER_TRANSMISSION(ComponentType.INSTRUMENT, false, DataType.FUNCTION),
		/** PSF FWHM versus wavelength. */
		FWHM(ComponentType.INSTRUMENT, false, DataType.FUNCTION),
		/** FWHM of the first Gaussian of a double-Gaussian PSF versus wavelength. */
		PSF_DOUBLE_GAUSSIAN_FWHM_1(ComponentType.INSTRUMENT, false, DataType.FUNCTION),
		/** FWHM of the second Gaussian of a double-Gaussian PSF versus wavelength. */
		PSF_DOUBLE_GAUSSIAN_FWHM_2(ComponentType.INSTRUMENT, false, DataType.FUNCTION),
		/** PSF size versus wavelength. */
		PSF_SIZE_FUNCTION(ComponentType.INSTRUMENT, false, DataType.FUNCTION),
		/** Resolving power R versus wavelength. */
		SPECTRAL_RESOLUTION(ComponentType.INSTRUMENT, false, DataType.FUNCTION),
		// source
		/** Spectral energy distribution of the source. */
		SPECTRAL_DIST_TEMPLATE(ComponentType.SOURCE, false, DataType.FUNCTION, DataType.TEMPLATE, DataType.EMISSION_LINES),
		// site
		/** Sky absorption (transmission at air mass 1) versus wavelength. */
		SKY_ABSORPTION(ComponentType.SITE, false, DataType.FUNCTION),
		/** Sky emission versus wavelength; one member per option (for example the moon phase). */
		SKY_EMISSION(ComponentType.SITE, true, DataType.FUNCTION, DataType.TEMPLATE, DataType.EMISSION_LINES),
		/** Sky extinction (magnitudes per air mass) versus wavelength. */
		SKY_EXTINCTION(ComponentType.SITE, false, DataType.FUNCTION),
		/** Atmospheric transmission versus wavelength. */
		ATMOSPHERIC_TRANSMISSION(ComponentType.SITE, false, DataType.FUNCTION),
		/** Galactic background flux versus wavelength. */
		GALACTIC(ComponentType.SITE, false, DataType.FUNCTION, DataType.TEMPLATE),
		/** Zodiacal background flux versus wavelength. */
		ZODIACAL(ComponentType.SITE, false, DataType.FUNCTION, DataType.TEMPLATE),
		// observation parameters
		/** Extra signal versus wavelength. */
		EXTRA_SIGNAL(ComponentType.OBS_PARAM, false, DataType.FUNCTION),
		/** Extra background noise versus wavelength. */
		EXTRA_BACKGROUND_NOISE(ComponentType.OBS_PARAM, false, DataType.FUNCTION);

		/**
		 * The kind of component whose name becomes the namespace of datasets of this type.
		 */
		private final ComponentType componentType;
		/**
		 * Only SKY_EMISSION sets this, so only its datasets are looked up with an option as well
		 * as an info.
		 */
		private final boolean multiDataset;
		private final List<DataType> possibleDataTypes;

		/**
		 * Every constant passes at least one data type. The first one given is treated as the
		 * usual one, so keep it first when editing a constant.
		 */
		private Type(ComponentType componentType, boolean multiDataset, DataType... possibleDataTypes)
		{
			this.componentType = componentType;
			this.multiDataset = multiDataset;
			// Wrapped unmodifiable because the enum constant is shared by every dataset of this
			// type, and a caller must not change its list.
			this.possibleDataTypes = Collections.unmodifiableList(Arrays.asList(possibleDataTypes));
		}

		/**
		 * @return true if datasets of this type are families of curves keyed by an option
		 */
		public boolean isMultiDataset()
		{
			return multiDataset;
		}

		/**
		 * @return the data types a dataset of this type may have, the usual one first
		 */
		public List<DataType> getPossibleDataTypes()
		{
			return possibleDataTypes;
		}

		/**
		 * @return the kind of component whose datasets are of this type
		 */
		public ComponentType getComponentType()
		{
			return componentType;
		}
	}

	DatasetInfo getInfo();

	Type getType();

	/**
	 * Tells how getData is read: interpolated, binned half way to the neighbours, or as separate
	 * lines.
	 */
	DataType getDataType();

	/**
	 * Unit strings of the keys and values of getData. The curve's numbers are meaningless without
	 * them.
	 */
	String getXUnit();

	String getYUnit();

	/**
	 * @return the member key within a multi-dataset, null for a single dataset
	 */
	String getOption();

	/**
	 * @return the samples, x to y, in increasing x order
	 */
	Map<Double, Double> getData();
}

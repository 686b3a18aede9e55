package org.callalin.lam.dis.etc.datamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The results a simulation records, each under a name (the result code, shown through the
 * "RESULT_" + code texts) and a {@link Level}. Recording a name that is already present replaces
 * the earlier result, wherever it was recorded.
 */
public class CalculationResults
{
	/**
	 * How important a result is, most important first. A results view shows the levels up to the
	 * configured one.
	 */
	public enum Level
	{
		FINAL,
		INTERMEDIATE_IMPORTANT,
		INTERMEDIATE_UNIMPORTANT,
		DEBUG
	}

	/**
	 * Common type of all results.
	 */
	public static abstract class Result
	{
		private final String name;

		protected Result(String name)
		{
			this.name = name;
		}

		/**
		 * @return the result code
		 */
		public String getName()
		{
			return name;
		}
	}

	/**
	 * A single number with its unit.
	 */
	public static class DoubleValueResult extends Result
	{
		private final double value;
		private final String unit;

		public DoubleValueResult(String name, double value, String unit)
		{
			super(name);
			this.value = value;
			this.unit = unit;
		}

		public double getValue()
		{
			return value;
		}

		public String getUnit()
		{
			return unit;
		}
	}

	/**
	 * A text, for example the method a calculator chose.
	 */
	public static class StringResult extends Result
	{
		private final String value;

		public StringResult(String name, String value)
		{
			super(name);
			this.value = value;
		}

		public String getValue()
		{
			return value;
		}
	}

	/**
	 * A curve y(x). The values are kept in increasing x order.
	 */
	public static class DoubleDatasetResult extends Result
	{
		private final Map<Double, Double> values;
		private final String xUnit;
		private final String yUnit;

		public DoubleDatasetResult(String name, Map<Double, Double> values, String xUnit, String yUnit)
		{
			super(name);
			// Copying into a TreeMap sorts by x and detaches the curve from the caller's map.
			this.values = new TreeMap<Double, Double>(values);
			this.xUnit = xUnit;
			this.yUnit = yUnit;
		}

		public Map<Double, Double> getValues()
		{
			return values;
		}

		public String getXUnit()
		{
			return xUnit;
		}

		public String getYUnit()
		{
			return yUnit;
		}
	}

	/**
	 * A family of curves keyed by a number, for example one PSF projection per wavelength. The
	 * curves are kept in increasing key order.
	 */
	public static class DatasetSetResult extends Result
	{
		private final Map<Double, DoubleDatasetResult> datasets = new TreeMap<Double, DoubleDatasetResult>();
		private final String keyUnit;

		public DatasetSetResult(String name, String keyUnit)
		{
			super(name);
			this.keyUnit = keyUnit;
		}

		public Map<Double, DoubleDatasetResult> getDatasets()
		{
			return datasets;
		}

		public String getKeyUnit()
		{
			return keyUnit;
		}
	}

	/**
	 * An image.
	 */
	public static class ImageResult<T extends Number> extends Result
	{
		private final Image<T> image;

		public ImageResult(String name, Image<T> image)
		{
			super(name);
			this.image = image;
		}

		public Image<T> getImage()
		{
			return image;
		}
	}

	/**
	 * A set of images keyed by a number, for example one per wavelength.
	 */
	public static class ImageSetResult<K extends Number, T extends Number> extends Result
	{
		private final Map<K, Image<T>> images;
		private final String keyUnit;

		public ImageSetResult(String name, Map<K, Image<T>> images, String keyUnit)
		{
			super(name);
			// The map is stored as given, so later changes by the caller show through.
			this.images = images;
			this.keyUnit = keyUnit;
		}

		public Map<K, Image<T>> getImages()
		{
			return images;
		}

		public String getKeyUnit()
		{
			return keyUnit;
		}
	}

	private final Map<Level, Map<String, Result>> resultsByLevel = new EnumMap<Level, Map<String, Result>>(Level.class);

	public CalculationResults()
	{
		for (Level level : Level.values())
		{
			// Every level gets a map up front, so get(level) never returns null. LinkedHashMap
			// keeps the order in which names were first recorded.
			resultsByLevel.put(level, new LinkedHashMap<String, Result>());
		}
	}

	/**
	 * Records a result, replacing any result of the same name.
	 */
	public void addResult(Result result, Level level)
	{
		// A name lives in at most one level. Removing it from the other levels first means a
		// result re-recorded at a new level leaves no stale copy behind for getResultByName to
		// find.
		for (Level other : Level.values())
		{
			// The same level is skipped so that put replaces the entry in place, keeping its
			// original position in the LinkedHashMap.
			if (other != level)
			{
				resultsByLevel.get(other).remove(result.getName());
			}
		}
		resultsByLevel.get(level).put(result.getName(), result);
	}

	/**
	 * Appends the point (x, y) to the curve of the given name, creating the curve if needed.
	 */
	public void addResult(String name, double x, double y, String xUnit, String yUnit, Level level)
	{
		// An existing curve keeps its own level and units, so the level and units given here are
		// then ignored. A non-curve result of this name is replaced by a new curve.
		Result existing = getResultByName(name);
		if (existing instanceof DoubleDatasetResult)
		{
			((DoubleDatasetResult) existing).getValues().put(x, y);
			return;
		}
		DoubleDatasetResult result = new DoubleDatasetResult(name, new TreeMap<Double, Double>(), xUnit, yUnit);
		result.getValues().put(x, y);
		addResult(result, level);
	}

	/**
	 * Puts the curve under the given key of the set of the given name, creating the set if needed.
	 */
	public void addResult(String name, double key, DoubleDatasetResult result, String keyUnit, Level level)
	{
		Result existing = getResultByName(name);
		DatasetSetResult set;
		if (existing instanceof DatasetSetResult)
		{
			set = (DatasetSetResult) existing;
		}
		else
		{
			set = new DatasetSetResult(name, keyUnit);
			// The set is registered before the curve goes in. Since it is the same object, the
			// curve still appears in the recorded set. An existing set keeps its own key unit.
			addResult(set, level);
		}
		set.getDatasets().put(key, result);
	}

	/**
	 * @return the result of the given name, or null if none was recorded
	 */
	public Result getResultByName(String name)
	{
		for (Map<String, Result> results : resultsByLevel.values())
		{
			Result result = results.get(name);
			if (result != null)
			{
				return result;
			}
		}
		return null;
	}

	/**
	 * @return the results recorded with the given level, in the order they were first recorded
	 */
	public List<Result> getResults(Level level)
	{
		// A snapshot of the list; the results themselves remain mutable.
		return Collections.unmodifiableList(new ArrayList<Result>(resultsByLevel.get(level).values()));
	}
}

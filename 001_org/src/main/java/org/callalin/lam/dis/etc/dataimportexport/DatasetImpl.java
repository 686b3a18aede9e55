package org.callalin.lam.dis.etc.dataimportexport;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;

/**
 * Immutable dataset: a copy of the samples sorted by x, with its identity, units and data type.
 * A member of a multi-dataset carries its option; a single dataset has a null option.
 */
public class DatasetImpl implements Dataset
{
    private final DatasetInfo info;
    private final Dataset.Type type;
    private final Map<Double, Double> data;
    private final String xUnit;
    private final String yUnit;
    private final String option;
    private final Dataset.DataType dataType;

    /**
     * The form the graph conversion uses; the option is null for a single dataset.
     */
    public DatasetImpl(final DatasetInfo info,
		       final Dataset.Type type,
		       final Map<Double, Double> data,
		       final String xUnit,
		       final String yUnit,
		       final String option,
		       final Dataset.DataType dataType)
    {
	this.info = info;
	this.type = type;
	// Copying into a TreeMap sorts the samples by x and detaches them from the caller's map, so
	// later changes to the argument never show here. A null map throws NullPointerException.
	this.data = Collections.unmodifiableMap(new TreeMap<Double, Double>(data));
	this.xUnit = xUnit;
	this.yUnit = yUnit;
	this.option = option;
	this.dataType = dataType;
    }

    @Override
    public DatasetInfo getInfo()
    {
	return info;
    }

    @Override
    public Dataset.Type getType()
    {
	return type;
    }

    @Override
    public Dataset.DataType getDataType()
    {
	return dataType;
    }

    @Override
    public String getXUnit()
    {
	return xUnit;
    }

    @Override
    public String getYUnit()
    {
	return yUnit;
    }

    @Override
    public String getOption()
    {
	return option;
    }

    @Override
    public Map<Double, Double> getData()
    {
	// This is a read-only view, so any attempt to change it throws UnsupportedOperationException.
	return data;
    }
}

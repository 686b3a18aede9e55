/*
 * Turns a parsed XML Graph into a Dataset: each sample becomes an x-to-y map entry, and the graph
 * supplies the name, units and data type.
 */
package org.callalin.lam.dis.etc.dataimportexport;

import java.util.Map;
import java.util.TreeMap;

import org.callalin.lam.dis.etc.dataimportexport.xml.Graph;
import org.callalin.lam.dis.etc.dataimportexport.xml.Sample;
import org.callalin.lam.dis.etc.datamodel.Dataset;
import org.callalin.lam.dis.etc.datamodel.DatasetInfo;

final class Helper
{
    private Helper()
    {
    }


    static Dataset convertGraphToDataset(final Graph graph,
					  final String datasetGroup,
					  final Dataset.Type datasetType)
    {
	return convertGraphToDataset(graph,
			     datasetGroup,
			     datasetType,
			     null);
    }


    static Dataset convertGraphToDataset(final Graph graph,
					 final String datasetGroup,
					 final Dataset.Type datasetType,
					 final String extraParam)
    {
	// A missing graph gives null rather than an exception, so callers must check the result.
	if (graph == null)
	{
	    return null;
	}

	final DatasetInfo datasetInfo = new DatasetInfo(graph.getName(), datasetGroup, null);

	// TreeMap keeps the points sorted by x. When two samples share an x, the later one replaces
	// the earlier: samples (1,5) then (1,7) leave 1→7.
	final Map<Double, Double> datasetData = new TreeMap<Double, Double>();

	for (Sample sample : graph.getSampleArray())
	{
	    datasetData.put(sample.getX(), sample.getY());
	}

	// Enum.valueOf throws IllegalArgumentException when the graph's string names no DataType
	// constant.
	final Dataset.DataType datasetDataType = Dataset.DataType.valueOf(graph.getDataType());

	return new DatasetImpl(datasetInfo,
			       datasetType,
			       datasetData,
			       graph.getUnitX(),
			       graph.getUnitY(),
			       extraParam,
			       datasetDataType);
    }
}

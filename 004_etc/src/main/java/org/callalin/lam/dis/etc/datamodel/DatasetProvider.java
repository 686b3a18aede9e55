package org.callalin.lam.dis.etc.datamodel;

/**
 * Gives access to the stored datasets. The calculators reach it through DatasetProviderHolder and
 * the exporter receives it as an argument.
 */
public interface DatasetProvider
{
	/**
	 * Returns a single dataset.
	 * @param type the type of the dataset
	 * @param info the name and namespace of the dataset
	 * @return the dataset, or null if there is none
	 */
	Dataset getDataset(Dataset.Type type, DatasetInfo info);

	/**
	 * Returns a dataset, or for a multi-dataset type the member stored under the given option.
	 * @param type the type of the dataset
	 * @param info the name and namespace of the dataset
	 * @param option the member key of a multi-dataset, null for a single dataset
	 * @return the dataset, or null if there is none
	 */
	Dataset getDataset(Dataset.Type type, DatasetInfo info, String option);
}

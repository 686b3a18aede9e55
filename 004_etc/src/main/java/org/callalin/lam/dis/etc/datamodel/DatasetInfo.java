package org.callalin.lam.dis.etc.datamodel;

/**
 * Identity of a stored dataset: its name and its namespace, the name of the component that owns
 * it, or null for a generic dataset. Two infos are equal when name and namespace are equal, so an
 * info rebuilt without its description still finds the stored dataset.
 */
public class DatasetInfo
{
	private final String name;
	private final String namespace;
	private final String description;

	public DatasetInfo(String name, String namespace, String description)
	{
		this.name = name;
		this.namespace = namespace;
		this.description = description;
	}

	public String getName()
	{
		return name;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getDescription()
	{
		return description;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof DatasetInfo))
		{
			return false;
		}
		DatasetInfo other = (DatasetInfo) obj;
		// The description is left out, as the class contract says. A null namespace, a generic
		// dataset, equals only another null namespace.
		return (name == null ? other.name == null : name.equals(other.name))
				&& (namespace == null ? other.namespace == null : namespace.equals(other.namespace));
	}

	@Override
	public int hashCode()
	{
		int hash = name == null ? 0 : name.hashCode();
		// Hashes both fields that equals compares, so equal infos hash alike. Multiplying by 31
		// keeps (a, b) and (b, a) apart in most cases.
		return 31 * hash + (namespace == null ? 0 : namespace.hashCode());
	}

	/**
	 * @return "namespace.name", or the name alone for a generic dataset
	 */
	@Override
	public String toString()
	{
		// For display only. Lookups go through equals on the two fields, not through this string.
		return namespace == null ? name : namespace + "." + name;
	}
}

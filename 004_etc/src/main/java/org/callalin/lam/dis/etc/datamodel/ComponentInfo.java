package org.callalin.lam.dis.etc.datamodel;

/**
 * Identity of a stored component (instrument, site, source or observation parameters). Two infos
 * are equal when their names are equal; the description is only shown to the user. The name is
 * also the namespace of the component's own datasets.
 */
public class ComponentInfo
{
	private final String name;
	private final String description;

	public ComponentInfo(String name, String description)
	{
		this.name = name;
		this.description = description;
	}

	public String getName()
	{
		return name;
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
		if (!(obj instanceof ComponentInfo))
		{
			return false;
		}
		ComponentInfo other = (ComponentInfo) obj;
		// Only the name is compared, so two infos with different descriptions are equal. hashCode
		// must stay on the name alone to agree with this.
		return name == null ? other.name == null : name.equals(other.name);
	}

	@Override
	public int hashCode()
	{
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public String toString()
	{
		// Returns the name as it stands, which may be null.
		return name;
	}
}

package org.callalin.lam.dis.etc.datamodel;

/**
 * The four kinds of component a session is made of. A dataset type names the kind of component
 * that owns its datasets ({@link Dataset.Type#getComponentType()}).
 */
public enum ComponentType
{
	/**
	 * Each Dataset.Type names one of these constants as the owner of its datasets.
	 */
	INSTRUMENT,
	SITE,
	SOURCE,
	OBS_PARAM
}

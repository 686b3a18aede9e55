package org.callalin.lam.dis.etc.datamodel;

/**
 * The components a simulation runs on: the instrument, the site, the source and the observation
 * parameters currently chosen by the user. The panels edit the components in place.
 */
public class Session
{
	/**
	 * All four start null, so a new session holds no components until the setters are called. The
	 * getters hand back the held objects themselves, which the panels edit in place.
	 */
	private Instrument instrument;
	private Site site;
	private Source source;
	private ObsParam obsParam;

	public Instrument getInstrument()
	{
		return instrument;
	}

	public void setInstrument(Instrument instrument)
	{
		this.instrument = instrument;
	}

	public Site getSite()
	{
		return site;
	}

	public void setSite(Site site)
	{
		this.site = site;
	}

	public Source getSource()
	{
		return source;
	}

	public void setSource(Source source)
	{
		this.source = source;
	}

	public ObsParam getObsParam()
	{
		return obsParam;
	}

	public void setObsParam(ObsParam obsParam)
	{
		this.obsParam = obsParam;
	}
}

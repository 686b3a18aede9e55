/*
 * Wraps a document whose content is a single instrument element, giving access to it through the
 * XMLBeans store under the document's lock.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.Instrument;
import org.callalin.lam.dis.etc.dataimportexport.xml.InstrumentDocument;

public class InstrumentDocumentImpl extends XmlComplexContentImpl implements InstrumentDocument
{

	private static final long serialVersionUID = 1L;
	private static final QName INSTRUMENT$0 = new QName("", "instrument");

	public InstrumentDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	public Instrument getInstrument()
	{
		synchronized (monitor())
		{
			check_orphaned();
			Instrument target = null;
			// Only the first instrument child is looked at; null means the document has no
			// instrument yet.
			target = (Instrument)get_store().find_element_user(INSTRUMENT$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	public void setInstrument(Instrument instrument)
	{
		synchronized (monitor())
		{
			check_orphaned();
			Instrument target = null;
			target = (Instrument)get_store().find_element_user(INSTRUMENT$0, 0);
			if (target == null)
			{
				// A missing instrument is created first so the given content always has a node to
				// land in.
				target = (Instrument)get_store().add_element_user(INSTRUMENT$0);
			}
			target.set(instrument);
		}
	}

	public Instrument addNewInstrument()
	{
		synchronized (monitor())
		{
			check_orphaned();
			Instrument target = null;
			// Unlike setInstrument this does not look for an existing instrument; it appends an
			// empty one and returns it to be filled.
			target = (Instrument)get_store().add_element_user(INSTRUMENT$0);
			return target;
		}
	}
}

/*
 * Wraps a document holding one observingParameters element, reading and writing it through the
 * XMLBeans store while holding the document's lock and after checking that the node is still
 * attached.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.ObservingParameters;
import org.callalin.lam.dis.etc.dataimportexport.xml.ObservingParametersDocument;

public class ObservingParametersDocumentImpl extends XmlComplexContentImpl implements ObservingParametersDocument
{

	private static final long serialVersionUID = 1L;
	private static final QName OBSERVINGPARAMETERS$0 = new QName("", "observingParameters");

	public ObservingParametersDocumentImpl(SchemaType sType)
	{
		super(sType);
	}

	public ObservingParameters getObservingParameters()
	{
		synchronized (monitor())
		{
			check_orphaned();
			ObservingParameters target = null;
			// Index 0 selects the first matching child; the method returns null when none exists.
			target = (ObservingParameters)get_store().find_element_user(OBSERVINGPARAMETERS$0, 0);
			if (target == null)
			{
				return null;
			}
			return target;
		}
	}

	public void setObservingParameters(ObservingParameters observingParameters)
	{
		synchronized (monitor())
		{
			check_orphaned();
			ObservingParameters target = null;
			target = (ObservingParameters)get_store().find_element_user(OBSERVINGPARAMETERS$0, 0);
			if (target == null)
			{
				// Creating on a miss means setObservingParameters works on an empty document and
				// reuses the same element on later calls.
				target = (ObservingParameters)get_store().add_element_user(OBSERVINGPARAMETERS$0);
			}
			target.set(observingParameters);
		}
	}

	public ObservingParameters addNewObservingParameters()
	{
		synchronized (monitor())
		{
			check_orphaned();
			ObservingParameters target = null;
			// Always appends a new empty element without checking for one already present; the
			// caller fills in the returned object.
			target = (ObservingParameters)get_store().add_element_user(OBSERVINGPARAMETERS$0);
			return target;
		}
	}
}

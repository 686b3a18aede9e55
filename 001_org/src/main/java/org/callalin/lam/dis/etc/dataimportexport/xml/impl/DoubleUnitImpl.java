/*
 * Binds an XML element that carries a floating-point value attribute and a text unit attribute,
 * reading and writing both straight through the XMLBeans store rather than keeping Java fields.
 * Every accessor takes the shared lock from monitor(), checks that the object is still attached to
 * its document, then looks up the attribute by name. Setters create the attribute first when it is
 * missing, so repeated sets update one attribute. Plain getters return Java values and x-prefixed
 * ones return the live typed node, while isSet and unset let callers tell an absent attribute
 * apart from a default.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit;

public class DoubleUnitImpl extends XmlComplexContentImpl implements DoubleUnit
{

	private static final long serialVersionUID = 1L;
	/**
	 * Both names use the empty namespace, so they match unqualified value and unit attributes.
	 */
	private static final QName VALUE$0 = new QName("", "value");
	private static final QName UNIT$2 = new QName("", "unit");

	public DoubleUnitImpl(SchemaType sType)
	{
		super(sType);
	}

	public double getValue()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(VALUE$0);
			if (target == null)
			{
				// An absent attribute reads as 0.0, the same as an explicit zero; use isSetValue
				// to tell the two apart.
				return 0.0D;
			}
			return target.getDoubleValue();
		}
	}

	public XmlDouble xgetValue()
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlDouble target = null;
			target = (XmlDouble)get_store().find_attribute_user(VALUE$0);
			// Null when the attribute is absent; otherwise the store's own node, so changes made
			// through it alter the document.
			return target;
		}
	}

	public boolean isSetValue()
	{
		synchronized (monitor())
		{
			check_orphaned();
			return get_store().find_attribute_user(VALUE$0) != null;
		}
	}

	public void setValue(double value)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(VALUE$0);
			if (target == null)
			{
				// Creating only on a miss keeps one value attribute however many times the setter
				// runs.
				target = (SimpleValue)get_store().add_attribute_user(VALUE$0);
			}
			target.setDoubleValue(value);
		}
	}

	public void xsetValue(XmlDouble value)
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlDouble target = null;
			target = (XmlDouble)get_store().find_attribute_user(VALUE$0);
			if (target == null)
			{
				target = (XmlDouble)get_store().add_attribute_user(VALUE$0);
			}
			target.set(value);
		}
	}

	public void unsetValue()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// Afterwards getValue reads 0.0 and xgetValue returns null.
			get_store().remove_attribute(VALUE$0);
		}
	}

	public String getUnit()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(UNIT$2);
			if (target == null)
			{
				// Unlike getValue, a missing unit comes back as null rather than a default.
				return null;
			}
			return target.getStringValue();
		}
	}

	public XmlString xgetUnit()
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(UNIT$2);
			return target;
		}
	}

	public boolean isSetUnit()
	{
		synchronized (monitor())
		{
			check_orphaned();
			return get_store().find_attribute_user(UNIT$2) != null;
		}
	}

	public void setUnit(String unit)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(UNIT$2);
			if (target == null)
			{
				target = (SimpleValue)get_store().add_attribute_user(UNIT$2);
			}
			target.setStringValue(unit);
		}
	}

	public void xsetUnit(XmlString unit)
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlString target = null;
			target = (XmlString)get_store().find_attribute_user(UNIT$2);
			if (target == null)
			{
				target = (XmlString)get_store().add_attribute_user(UNIT$2);
			}
			target.set(unit);
		}
	}

	public void unsetUnit()
	{
		synchronized (monitor())
		{
			check_orphaned();
			get_store().remove_attribute(UNIT$2);
		}
	}
}

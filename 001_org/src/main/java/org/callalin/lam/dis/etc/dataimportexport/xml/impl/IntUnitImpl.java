/*
 * Binds an XML element carrying an integer value attribute and a text unit attribute, reading and
 * writing both through the XMLBeans store under the document lock. Each call first checks that the
 * node is still attached, then looks up the attribute by name, and setters add it only when
 * missing. Plain getters give Java values, x-prefixed ones give the live typed node, and isSet and
 * unset test for and remove each attribute.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import java.math.BigInteger;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.IntUnit;

public class IntUnitImpl extends XmlComplexContentImpl implements IntUnit
{

	private static final long serialVersionUID = 1L;
	/**
	 * Empty-namespace names, so these match unqualified attributes.
	 */
	private static final QName VALUE$0 = new QName("", "value");
	private static final QName UNIT$2 = new QName("", "unit");

	public IntUnitImpl(SchemaType sType)
	{
		super(sType);
	}

	public BigInteger getValue()
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(VALUE$0);
			if (target == null)
			{
				// Unlike the 0.0 that DoubleUnitImpl returns, an absent value reads as null here,
				// so callers must check before doing arithmetic.
				return null;
			}
			// BigInteger holds an integer of any size, so large values are not truncated as they
			// would be in an int or long.
			return target.getBigIntegerValue();
		}
	}

	public XmlInteger xgetValue()
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlInteger target = null;
			target = (XmlInteger)get_store().find_attribute_user(VALUE$0);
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

	public void setValue(BigInteger value)
	{
		synchronized (monitor())
		{
			check_orphaned();
			SimpleValue target = null;
			target = (SimpleValue)get_store().find_attribute_user(VALUE$0);
			if (target == null)
			{
				// Find-then-add keeps a single value attribute across repeated sets.
				target = (SimpleValue)get_store().add_attribute_user(VALUE$0);
			}
			target.setBigIntegerValue(value);
		}
	}

	public void xsetValue(XmlInteger value)
	{
		synchronized (monitor())
		{
			check_orphaned();
			XmlInteger target = null;
			target = (XmlInteger)get_store().find_attribute_user(VALUE$0);
			if (target == null)
			{
				target = (XmlInteger)get_store().add_attribute_user(VALUE$0);
			}
			target.set(value);
		}
	}

	public void unsetValue()
	{
		synchronized (monitor())
		{
			check_orphaned();
			// After this getValue and xgetValue both return null.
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
				// Null also signals an absent unit; isSetUnit checks the same thing without
				// reading the text.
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

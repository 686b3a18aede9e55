/*
 * Maps a sample element carrying two optional double attributes, x and y, to Java. Getters return
 * 0.0 when an attribute is missing, so isSetX and isSetY are how callers tell a missing value from
 * a stored zero. Setters create an attribute on first use, and the unset methods remove it. Every
 * accessor holds the store monitor and checks that the object is still attached to its document.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDouble;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.Sample;

/**
 * An XML Sample(@).
 *
 * This is a complex type.
 */
public class SampleImpl extends XmlComplexContentImpl implements Sample {
    private static final long serialVersionUID = 1L;

    public SampleImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * The attribute names have an empty namespace URI, so only unqualified x and y attributes
     * match these lookups.
     */
    private static final QName X$0 = new QName("", "x");
    private static final QName Y$2 = new QName("", "y");

    
    /**
     * Gets the "x" attribute
     */
    public double getX() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(X$0);
            if (target == null) {
                // A missing attribute becomes 0.0: an element with no x attribute and one with
                // x="0" both give getX() == 0.0, so call isSetX() when the difference matters.
                return 0.0;
            }
            return target.getDoubleValue();
        }
    }

    /**
     * Gets (as xml) the "x" attribute
     */
    public XmlDouble xgetX() {
        synchronized (monitor()) {
            check_orphaned();
            XmlDouble target = null;
            target = (XmlDouble)get_store().find_attribute_user(X$0);
            // Returns the live XmlDouble, or null when the attribute is missing, without the 0.0
            // substitution that getX applies.
            return target;
        }
    }

    /**
     * True if has "x" attribute
     */
    public boolean isSetX() {
        synchronized (monitor()) {
            check_orphaned();
            // Only checks whether the attribute exists; its value is not read.
            return get_store().find_attribute_user(X$0) != null;
        }
    }

    /**
     * Sets the "x" attribute
     */
    public void setX(double x) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(X$0);
            if (target == null) {
                // XML allows at most one attribute per name on an element, so the attribute is
                // created only when missing and is otherwise overwritten.
                target = (SimpleValue)get_store().add_attribute_user(X$0);
            }
            target.setDoubleValue(x);
        }
    }

    /**
     * Sets (as xml) the "x" attribute
     */
    public void xsetX(XmlDouble x) {
        synchronized (monitor()) {
            check_orphaned();
            XmlDouble target = null;
            target = (XmlDouble)get_store().find_attribute_user(X$0);
            if (target == null) {
                target = (XmlDouble)get_store().add_attribute_user(X$0);
            }
            // Copies the XmlDouble's value; setX and xsetX write the same attribute, so the last
            // call wins.
            target.set(x);
        }
    }

    /**
     * Unsets the "x" attribute
     */
    public void unsetX() {
        synchronized (monitor()) {
            check_orphaned();
            // After this call, isSetX() returns false and getX() falls back to 0.0.
            get_store().remove_attribute(X$0);
        }
    }

    /**
     * Gets the "y" attribute
     */
    public double getY() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(Y$2);
            if (target == null) {
                // Same missing-means-0.0 rule as getX, so use isSetY() to tell a missing y from a
                // stored zero.
                return 0.0;
            }
            return target.getDoubleValue();
        }
    }

    /**
     * Gets (as xml) the "y" attribute
     */
    public XmlDouble xgetY() {
        synchronized (monitor()) {
            check_orphaned();
            XmlDouble target = null;
            target = (XmlDouble)get_store().find_attribute_user(Y$2);
            return target;
        }
    }

    /**
     * True if has "y" attribute
     */
    public boolean isSetY() {
        synchronized (monitor()) {
            check_orphaned();
            // Existence check only; getY cannot make this distinction.
            return get_store().find_attribute_user(Y$2) != null;
        }
    }

    /**
     * Sets the "y" attribute
     */
    public void setY(double y) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(Y$2);
            if (target == null) {
                // Created only when missing, so y stays a single attribute.
                target = (SimpleValue)get_store().add_attribute_user(Y$2);
            }
            target.setDoubleValue(y);
        }
    }

    /**
     * Sets (as xml) the "y" attribute
     */
    public void xsetY(XmlDouble y) {
        synchronized (monitor()) {
            check_orphaned();
            XmlDouble target = null;
            target = (XmlDouble)get_store().find_attribute_user(Y$2);
            if (target == null) {
                target = (XmlDouble)get_store().add_attribute_user(Y$2);
            }
            target.set(y);
        }
    }

    /**
     * Unsets the "y" attribute
     */
    public void unsetY() {
        synchronized (monitor()) {
            check_orphaned();
            // After this call, isSetY() returns false and getY() returns 0.0.
            get_store().remove_attribute(Y$2);
        }
    }
}

/*
 * Maps one complex XML type to Java: each accessor reads or writes one child element in the
 * XmlBeans store. The QName constants below give the child names. Getters look up the first child
 * with that name and return null when there is none. Setters reuse that first child or create it,
 * then copy the given value into it; the addNew methods append a fresh child without looking
 * first. String children have two views, a plain String through SimpleValue and a typed XmlString
 * through the x-prefixed methods, and both views act on the same element. Every accessor holds the
 * store monitor and checks that the object is still attached to its document before touching the
 * store.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo;
import org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit;
import org.callalin.lam.dis.etc.dataimportexport.xml.Graph;
import org.callalin.lam.dis.etc.dataimportexport.xml.IntUnit;
import org.callalin.lam.dis.etc.dataimportexport.xml.ObservingParameters;

/**
 * An XML ObservingParameters(@).
 *
 * This is a complex type.
 */
public class ObservingParametersImpl extends XmlComplexContentImpl implements ObservingParameters {
    private static final long serialVersionUID = 1L;

    /**
     * The schema type is handed to the superclass, which ties this instance to it; the accessors
     * below rely on the store that the superclass manages.
     */
    public ObservingParametersImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Every name uses an empty namespace URI, so these children are unqualified. A document that
     * puts them in a namespace will not match these lookups, and the getters will return null.
     */
    private static final QName INFO$0 = new QName("", "info");
    private static final QName DIT$2 = new QName("", "dit");
    private static final QName EXPOSURETIME$4 = new QName("", "exposureTime");
    /**
     * fixedParameter is one of the simple string children, along with timeSampleType,
     * spectralQuantumType, extraBackgroundNoiseType, extraSignalType and fixedSnrType; they get
     * String/XmlString accessor pairs instead of addNew methods.
     */
    private static final QName FIXEDPARAMETER$6 = new QName("", "fixedParameter");
    private static final QName NOEXPO$8 = new QName("", "noExpo");
    private static final QName SNR$10 = new QName("", "snr");
    private static final QName SNRLAMBDA$12 = new QName("", "snrLambda");
    private static final QName TIMESAMPLETYPE$14 = new QName("", "timeSampleType");
    private static final QName SPECTRALQUANTUMTYPE$16 = new QName("", "spectralQuantumType");
    private static final QName EXTRABACKGROUNDNOISETYPE$18 = new QName("", "extraBackgroundNoiseType");
    private static final QName EXTRASIGNALTYPE$20 = new QName("", "extraSignalType");
    /**
     * The two dataset children hold Graph values, while the extra noise and signal children below
     * hold DoubleUnit values.
     */
    private static final QName EXTRABACKGROUNDNOISEDATASET$22 = new QName("", "extraBackgroundNoiseDataset");
    private static final QName EXTRASIGNALDATASET$24 = new QName("", "extraSignalDataset");
    private static final QName EXTRABACKGROUNDNOISE$26 = new QName("", "extraBackgroundNoise");
    private static final QName EXTRASIGNAL$28 = new QName("", "extraSignal");
    private static final QName FIXEDSNRTYPE$30 = new QName("", "fixedSnrType");

    
    /**
     * Gets the "info" element
     */
    public ComponentInfo getInfo() {
        // The lock is the shared store monitor, so a concurrent writer cannot change the child
        // list between the lookup and the return.
        synchronized (monitor()) {
            // Throws if this object has been detached from its document, so it never reads a store
            // it no longer belongs to.
            check_orphaned();
            ComponentInfo target = null;
            // Index 0 means only the first info child is read; any later ones added through
            // addNewInfo are not seen here.
            target = (ComponentInfo)get_store().find_element_user(INFO$0, 0);
            // A missing element gives null, so callers must check for it before using the result.
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "info" element
     */
    public void setInfo(ComponentInfo info) {
        synchronized (monitor()) {
            check_orphaned();
            ComponentInfo target = null;
            // This find-or-create step means repeated calls keep working on one child: a second
            // setInfo overwrites the first info element instead of adding another.
            target = (ComponentInfo)get_store().find_element_user(INFO$0, 0);
            if (target == null) {
                target = (ComponentInfo)get_store().add_element_user(INFO$0);
            }
            // set copies the content of info into the stored child rather than inserting the
            // argument itself, so later changes to the argument do not reach the document.
            target.set(info);
        }
    }

    /**
     * Appends and returns a new empty "info" element
     */
    public ComponentInfo addNewInfo() {
        synchronized (monitor()) {
            check_orphaned();
            ComponentInfo target = null;
            // There is no lookup first, so if an info child already exists a second one is
            // appended, while getInfo and setInfo keep addressing the first. The returned object
            // is the live child, and edits to it go straight into the document.
            target = (ComponentInfo)get_store().add_element_user(INFO$0);
            return target;
        }
    }

    /**
     * Gets the "dit" element
     */
    public DoubleUnit getDit() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // This is the same first-match lookup as getInfo, with the child cast to DoubleUnit.
            target = (DoubleUnit)get_store().find_element_user(DIT$2, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "dit" element
     */
    public void setDit(DoubleUnit dit) {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // If no dit child exists, one is created before the copy, so calling this on a fresh
            // object is enough to produce the element.
            target = (DoubleUnit)get_store().find_element_user(DIT$2, 0);
            if (target == null) {
                target = (DoubleUnit)get_store().add_element_user(DIT$2);
            }
            // The value is copied, so the caller can keep reusing its own DoubleUnit without
            // changing the document.
            target.set(dit);
        }
    }

    /**
     * Appends and returns a new empty "dit" element
     */
    public DoubleUnit addNewDit() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // This always appends; calling it once on a fresh object and then once more leaves two
            // dit children, and getDit returns only the first.
            target = (DoubleUnit)get_store().add_element_user(DIT$2);
            return target;
        }
    }

    /**
     * Gets the "exposureTime" element
     */
    public DoubleUnit getExposureTime() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // exposureTime follows the same first-match, null-when-missing rule as dit.
            target = (DoubleUnit)get_store().find_element_user(EXPOSURETIME$4, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "exposureTime" element
     */
    public void setExposureTime(DoubleUnit exposureTime) {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // Find-or-create: the first call adds the child, and later calls overwrite that same
            // child.
            target = (DoubleUnit)get_store().find_element_user(EXPOSURETIME$4, 0);
            if (target == null) {
                target = (DoubleUnit)get_store().add_element_user(EXPOSURETIME$4);
            }
            target.set(exposureTime);
        }
    }

    /**
     * Appends and returns a new empty "exposureTime" element
     */
    public DoubleUnit addNewExposureTime() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // The returned DoubleUnit is attached to the document, so filling it in place needs no
            // separate setExposureTime call.
            target = (DoubleUnit)get_store().add_element_user(EXPOSURETIME$4);
            return target;
        }
    }

    /**
     * Gets the "fixedParameter" element
     */
    public String getFixedParameter() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The lookup goes through SimpleValue to reach the element text; null here only means
            // the element is missing.
            target = (SimpleValue)get_store().find_element_user(FIXEDPARAMETER$6, 0);
            if (target == null) {
                return null;
            }
            // getStringValue returns the element's text content as a Java String.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "fixedParameter" element
     */
    public XmlString xgetFixedParameter() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // This returns the live XmlString without copying, or null when the element is
            // missing, so callers can inspect or edit the typed value in place.
            target = (XmlString)get_store().find_element_user(FIXEDPARAMETER$6, 0);
            return target;
        }
    }

    /**
     * Sets the "fixedParameter" element
     */
    public void setFixedParameter(String fixedParameter) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // A missing element is created first, so setting a value always leaves exactly one
            // addressed fixedParameter child.
            target = (SimpleValue)get_store().find_element_user(FIXEDPARAMETER$6, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(FIXEDPARAMETER$6);
            }
            // The new text replaces the element's whole text content.
            target.setStringValue(fixedParameter);
        }
    }

    /**
     * Sets (as xml) the "fixedParameter" element
     */
    public void xsetFixedParameter(XmlString fixedParameter) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // This acts on the same child as setFixedParameter, so whichever of the two runs last
            // decides the stored text.
            target = (XmlString)get_store().find_element_user(FIXEDPARAMETER$6, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(FIXEDPARAMETER$6);
            }
            // The content of the given XmlString is copied in, and the argument stays independent
            // of the document.
            target.set(fixedParameter);
        }
    }

    /**
     * Gets the "noExpo" element
     */
    public IntUnit getNoExpo() {
        synchronized (monitor()) {
            check_orphaned();
            IntUnit target = null;
            // noExpo is typed IntUnit, but the lookup works like the DoubleUnit getters: first
            // match, or null when absent.
            target = (IntUnit)get_store().find_element_user(NOEXPO$8, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "noExpo" element
     */
    public void setNoExpo(IntUnit noExpo) {
        synchronized (monitor()) {
            check_orphaned();
            IntUnit target = null;
            // The same find-or-create pattern applies: at most one child is created, and later
            // calls overwrite it.
            target = (IntUnit)get_store().find_element_user(NOEXPO$8, 0);
            if (target == null) {
                target = (IntUnit)get_store().add_element_user(NOEXPO$8);
            }
            // Copies the IntUnit content into the stored child.
            target.set(noExpo);
        }
    }

    /**
     * Appends and returns a new empty "noExpo" element
     */
    public IntUnit addNewNoExpo() {
        synchronized (monitor()) {
            check_orphaned();
            IntUnit target = null;
            // This appends without checking for an existing noExpo child, so a second call leaves
            // a duplicate that getNoExpo does not return.
            target = (IntUnit)get_store().add_element_user(NOEXPO$8);
            return target;
        }
    }

    /**
     * Gets the "snr" element
     */
    public DoubleUnit getSnr() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // Returns the first snr child as DoubleUnit, or null if the document has none.
            target = (DoubleUnit)get_store().find_element_user(SNR$10, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "snr" element
     */
    public void setSnr(DoubleUnit snr) {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // Reuses an existing snr child when there is one, so repeated calls overwrite rather
            // than append.
            target = (DoubleUnit)get_store().find_element_user(SNR$10, 0);
            if (target == null) {
                target = (DoubleUnit)get_store().add_element_user(SNR$10);
            }
            target.set(snr);
        }
    }

    /**
     * Appends and returns a new empty "snr" element
     */
    public DoubleUnit addNewSnr() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // This appends a new snr child every time it is called; use setSnr to replace the
            // existing value instead.
            target = (DoubleUnit)get_store().add_element_user(SNR$10);
            return target;
        }
    }

    /**
     * Gets the "snrLambda" element
     */
    public DoubleUnit getSnrLambda() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // snrLambda is looked up on its own, so it can be present when snr is missing, and the
            // reverse.
            target = (DoubleUnit)get_store().find_element_user(SNRLAMBDA$12, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "snrLambda" element
     */
    public void setSnrLambda(DoubleUnit snrLambda) {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // The same find-or-create step as setSnr, applied to the snrLambda child.
            target = (DoubleUnit)get_store().find_element_user(SNRLAMBDA$12, 0);
            if (target == null) {
                target = (DoubleUnit)get_store().add_element_user(SNRLAMBDA$12);
            }
            target.set(snrLambda);
        }
    }

    /**
     * Appends and returns a new empty "snrLambda" element
     */
    public DoubleUnit addNewSnrLambda() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // The fresh child is returned live, and callers fill its fields directly.
            target = (DoubleUnit)get_store().add_element_user(SNRLAMBDA$12);
            return target;
        }
    }

    /**
     * Gets the "timeSampleType" element
     */
    public String getTimeSampleType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Plain-text read of timeSampleType; a missing element gives null rather than an empty
            // string.
            target = (SimpleValue)get_store().find_element_user(TIMESAMPLETYPE$14, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "timeSampleType" element
     */
    public XmlString xgetTimeSampleType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // The typed view of the same element; it is null when the element is missing.
            target = (XmlString)get_store().find_element_user(TIMESAMPLETYPE$14, 0);
            return target;
        }
    }

    /**
     * Sets the "timeSampleType" element
     */
    public void setTimeSampleType(String timeSampleType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The element is created on first use and then reused, so a value set later replaces
            // the earlier one.
            target = (SimpleValue)get_store().find_element_user(TIMESAMPLETYPE$14, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(TIMESAMPLETYPE$14);
            }
            target.setStringValue(timeSampleType);
        }
    }

    /**
     * Sets (as xml) the "timeSampleType" element
     */
    public void xsetTimeSampleType(XmlString timeSampleType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Shares the child with setTimeSampleType, so mixing the two setters leaves only the
            // value from the last call.
            target = (XmlString)get_store().find_element_user(TIMESAMPLETYPE$14, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(TIMESAMPLETYPE$14);
            }
            target.set(timeSampleType);
        }
    }

    /**
     * Gets the "spectralQuantumType" element
     */
    public String getSpectralQuantumType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The same text lookup as the other string children, keyed by the spectralQuantumType
            // name.
            target = (SimpleValue)get_store().find_element_user(SPECTRALQUANTUMTYPE$16, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "spectralQuantumType" element
     */
    public XmlString xgetSpectralQuantumType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the stored XmlString itself, not a copy.
            target = (XmlString)get_store().find_element_user(SPECTRALQUANTUMTYPE$16, 0);
            return target;
        }
    }

    /**
     * Sets the "spectralQuantumType" element
     */
    public void setSpectralQuantumType(String spectralQuantumType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create keeps a single spectralQuantumType child for both setters.
            target = (SimpleValue)get_store().find_element_user(SPECTRALQUANTUMTYPE$16, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(SPECTRALQUANTUMTYPE$16);
            }
            target.setStringValue(spectralQuantumType);
        }
    }

    /**
     * Sets (as xml) the "spectralQuantumType" element
     */
    public void xsetSpectralQuantumType(XmlString spectralQuantumType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // The typed setter copies the argument's value into the existing or newly created
            // child.
            target = (XmlString)get_store().find_element_user(SPECTRALQUANTUMTYPE$16, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(SPECTRALQUANTUMTYPE$16);
            }
            target.set(spectralQuantumType);
        }
    }

    /**
     * Gets the "extraBackgroundNoiseType" element
     */
    public String getExtraBackgroundNoiseType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reads the extraBackgroundNoiseType text, or null when that child is missing.
            target = (SimpleValue)get_store().find_element_user(EXTRABACKGROUNDNOISETYPE$18, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "extraBackgroundNoiseType" element
     */
    public XmlString xgetExtraBackgroundNoiseType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Typed access to the same child; it returns null instead of creating the element.
            target = (XmlString)get_store().find_element_user(EXTRABACKGROUNDNOISETYPE$18, 0);
            return target;
        }
    }

    /**
     * Sets the "extraBackgroundNoiseType" element
     */
    public void setExtraBackgroundNoiseType(String extraBackgroundNoiseType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Creates the child only if the first lookup fails, so the value ends up in one
            // element.
            target = (SimpleValue)get_store().find_element_user(EXTRABACKGROUNDNOISETYPE$18, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(EXTRABACKGROUNDNOISETYPE$18);
            }
            target.setStringValue(extraBackgroundNoiseType);
        }
    }

    /**
     * Sets (as xml) the "extraBackgroundNoiseType" element
     */
    public void xsetExtraBackgroundNoiseType(XmlString extraBackgroundNoiseType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Same element as the String setter; whichever setter runs last wins.
            target = (XmlString)get_store().find_element_user(EXTRABACKGROUNDNOISETYPE$18, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(EXTRABACKGROUNDNOISETYPE$18);
            }
            target.set(extraBackgroundNoiseType);
        }
    }

    /**
     * Gets the "extraSignalType" element
     */
    public String getExtraSignalType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reads the extraSignalType text, or null when that child is missing.
            target = (SimpleValue)get_store().find_element_user(EXTRASIGNALTYPE$20, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "extraSignalType" element
     */
    public XmlString xgetExtraSignalType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the live typed child, or null; nothing is created on read.
            target = (XmlString)get_store().find_element_user(EXTRASIGNALTYPE$20, 0);
            return target;
        }
    }

    /**
     * Sets the "extraSignalType" element
     */
    public void setExtraSignalType(String extraSignalType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create, so one extraSignalType child holds the current value.
            target = (SimpleValue)get_store().find_element_user(EXTRASIGNALTYPE$20, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(EXTRASIGNALTYPE$20);
            }
            target.setStringValue(extraSignalType);
        }
    }

    /**
     * Sets (as xml) the "extraSignalType" element
     */
    public void xsetExtraSignalType(XmlString extraSignalType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Copies the typed value into the single child that setExtraSignalType also writes.
            target = (XmlString)get_store().find_element_user(EXTRASIGNALTYPE$20, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(EXTRASIGNALTYPE$20);
            }
            target.set(extraSignalType);
        }
    }

    /**
     * Gets the "extraBackgroundNoiseDataset" element
     */
    public Graph getExtraBackgroundNoiseDataset() {
        synchronized (monitor()) {
            check_orphaned();
            Graph target = null;
            // Returns the first extraBackgroundNoiseDataset child as a live Graph, or null when
            // there is none.
            target = (Graph)get_store().find_element_user(EXTRABACKGROUNDNOISEDATASET$22, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "extraBackgroundNoiseDataset" element
     */
    public void setExtraBackgroundNoiseDataset(Graph extraBackgroundNoiseDataset) {
        synchronized (monitor()) {
            check_orphaned();
            Graph target = null;
            target = (Graph)get_store().find_element_user(EXTRABACKGROUNDNOISEDATASET$22, 0);
            if (target == null) {
                target = (Graph)get_store().add_element_user(EXTRABACKGROUNDNOISEDATASET$22);
            }
            // set copies the whole Graph content into the child; with a large dataset, calling
            // addNewExtraBackgroundNoiseDataset and filling the returned Graph in place avoids
            // building it twice.
            target.set(extraBackgroundNoiseDataset);
        }
    }

    /**
     * Appends and returns a new empty "extraBackgroundNoiseDataset" element
     */
    public Graph addNewExtraBackgroundNoiseDataset() {
        synchronized (monitor()) {
            check_orphaned();
            Graph target = null;
            // Appends without checking, so a second call adds another dataset child that the
            // getter and setter ignore.
            target = (Graph)get_store().add_element_user(EXTRABACKGROUNDNOISEDATASET$22);
            return target;
        }
    }

    /**
     * Gets the "extraSignalDataset" element
     */
    public Graph getExtraSignalDataset() {
        synchronized (monitor()) {
            check_orphaned();
            Graph target = null;
            // Returns the first extraSignalDataset child as a live Graph, or null when it is
            // missing.
            target = (Graph)get_store().find_element_user(EXTRASIGNALDATASET$24, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "extraSignalDataset" element
     */
    public void setExtraSignalDataset(Graph extraSignalDataset) {
        synchronized (monitor()) {
            check_orphaned();
            Graph target = null;
            target = (Graph)get_store().find_element_user(EXTRASIGNALDATASET$24, 0);
            if (target == null) {
                target = (Graph)get_store().add_element_user(EXTRASIGNALDATASET$24);
            }
            // Copies the full Graph content into the existing or newly created child.
            target.set(extraSignalDataset);
        }
    }

    /**
     * Appends and returns a new empty "extraSignalDataset" element
     */
    public Graph addNewExtraSignalDataset() {
        synchronized (monitor()) {
            check_orphaned();
            Graph target = null;
            // The appended Graph is live, so samples added to it go directly into the document.
            target = (Graph)get_store().add_element_user(EXTRASIGNALDATASET$24);
            return target;
        }
    }

    /**
     * Gets the "extraBackgroundNoise" element
     */
    public DoubleUnit getExtraBackgroundNoise() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // Returns the first extraBackgroundNoise child, or null.
            target = (DoubleUnit)get_store().find_element_user(EXTRABACKGROUNDNOISE$26, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "extraBackgroundNoise" element
     */
    public void setExtraBackgroundNoise(DoubleUnit extraBackgroundNoise) {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // Creates the child on first use; later calls overwrite that same child.
            target = (DoubleUnit)get_store().find_element_user(EXTRABACKGROUNDNOISE$26, 0);
            if (target == null) {
                target = (DoubleUnit)get_store().add_element_user(EXTRABACKGROUNDNOISE$26);
            }
            target.set(extraBackgroundNoise);
        }
    }

    /**
     * Appends and returns a new empty "extraBackgroundNoise" element
     */
    public DoubleUnit addNewExtraBackgroundNoise() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // Appends without checking, as the other addNew methods do; a repeat call creates a
            // second child.
            target = (DoubleUnit)get_store().add_element_user(EXTRABACKGROUNDNOISE$26);
            return target;
        }
    }

    /**
     * Gets the "extraSignal" element
     */
    public DoubleUnit getExtraSignal() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // Returns the first extraSignal child, or null.
            target = (DoubleUnit)get_store().find_element_user(EXTRASIGNAL$28, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "extraSignal" element
     */
    public void setExtraSignal(DoubleUnit extraSignal) {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // The find-or-create step keeps a single addressed extraSignal child.
            target = (DoubleUnit)get_store().find_element_user(EXTRASIGNAL$28, 0);
            if (target == null) {
                target = (DoubleUnit)get_store().add_element_user(EXTRASIGNAL$28);
            }
            target.set(extraSignal);
        }
    }

    /**
     * Appends and returns a new empty "extraSignal" element
     */
    public DoubleUnit addNewExtraSignal() {
        synchronized (monitor()) {
            check_orphaned();
            DoubleUnit target = null;
            // The appended DoubleUnit is returned live for filling in place.
            target = (DoubleUnit)get_store().add_element_user(EXTRASIGNAL$28);
            return target;
        }
    }

    /**
     * Gets the "fixedSnrType" element
     */
    public String getFixedSnrType() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // Reads the fixedSnrType text, or null when the element is missing.
            target = (SimpleValue)get_store().find_element_user(FIXEDSNRTYPE$30, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "fixedSnrType" element
     */
    public XmlString xgetFixedSnrType() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Returns the stored XmlString itself, or null; it never creates the element.
            target = (XmlString)get_store().find_element_user(FIXEDSNRTYPE$30, 0);
            return target;
        }
    }

    /**
     * Sets the "fixedSnrType" element
     */
    public void setFixedSnrType(String fixedSnrType) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            // The element is created on first use, and later calls overwrite its text.
            target = (SimpleValue)get_store().find_element_user(FIXEDSNRTYPE$30, 0);
            if (target == null) {
                target = (SimpleValue)get_store().add_element_user(FIXEDSNRTYPE$30);
            }
            target.setStringValue(fixedSnrType);
        }
    }

    /**
     * Sets (as xml) the "fixedSnrType" element
     */
    public void xsetFixedSnrType(XmlString fixedSnrType) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            // Writes to the same child as setFixedSnrType, so the last of the two calls decides
            // the value.
            target = (XmlString)get_store().find_element_user(FIXEDSNRTYPE$30, 0);
            if (target == null) {
                target = (XmlString)get_store().add_element_user(FIXEDSNRTYPE$30);
            }
            target.set(fixedSnrType);
        }
    }
}

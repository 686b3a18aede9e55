/*
 * Maps one instrument description, held as an XML element with unqualified child elements, onto
 * typed Java accessors over the XMLBeans store. Each child element name is kept as a QName
 * constant. Getters fetch the first child with that name and return it, or its text. Setters reuse
 * that first child, or append one when none exists, and then copy the argument into it. The addNew
 * methods always append a fresh, empty child. Every accessor locks the document's shared monitor
 * and checks that the object is still attached before it touches the store, so a lookup and any
 * insert that follows it happen as one step.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo;
import org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit;
import org.callalin.lam.dis.etc.dataimportexport.xml.Graph;
import org.callalin.lam.dis.etc.dataimportexport.xml.Instrument;
import org.callalin.lam.dis.etc.dataimportexport.xml.IntUnit;

/**
 * Backs the Instrument interface by reading and writing child elements of the XML node this object
 * is bound to. Apart from the constant element names it declares no fields of its own, so all
 * per-instance state lives in the underlying store.
 */
public class InstrumentImpl extends XmlComplexContentImpl implements Instrument
{
    /**
     * Fixed serial version for the serializable XMLBeans base class. Changing it makes instances
     * serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Passes the schema type to the base class, which records which schema type this instance
     * represents. The constructor itself creates no child elements.
     */
    public InstrumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every element name is built with an empty namespace URI, so lookups match only unqualified
     * children. An "info" child in some other namespace is not found.
     */
    private static final QName INFO$0 = new QName("", "info");
    private static final QName DARK$2 = new QName("", "dark");
    private static final QName DIAMETER$4 = new QName("", "diameter");
    private static final QName FIBERDIAMETER$6 = new QName("", "fiberDiameter");
    private static final QName FILTERTRANSMISSION$8 = new QName("", "filterTransmission");
    private static final QName FWHM$10 = new QName("", "fwhm");
    /**
     * instrumentType, psfType, spectrographType, spectralResolutionType and psfSizeType are the
     * five string-valued names. Their accessors come as string and XmlString pairs, with no addNew
     * form.
     */
    private static final QName INSTRUMENTTYPE$12 = new QName("", "instrumentType");
    private static final QName NSLIT$14 = new QName("", "nSlit");
    private static final QName OBSTRUCTION$16 = new QName("", "obstruction");
    private static final QName PIXELSCALE$18 = new QName("", "pixelScale");
    private static final QName PSFTYPE$20 = new QName("", "psfType");
    private static final QName RANGEMAX$22 = new QName("", "rangeMax");
    private static final QName RANGEMIN$24 = new QName("", "rangeMin");
    private static final QName READOUT$26 = new QName("", "readout");
    private static final QName SLITLENGTH$28 = new QName("", "slitLength");
    private static final QName SLITWIDTH$30 = new QName("", "slitWidth");
    private static final QName SPECTRALRESOLUTION$32 = new QName("", "spectralResolution");
    private static final QName SPECTROGRAPHTYPE$34 = new QName("", "spectrographType");
    private static final QName TRANSMISSION$36 = new QName("", "transmission");
    private static final QName STREHLRATIO$38 = new QName("", "strehlRatio");
    private static final QName REFWAVELENGTH$40 = new QName("", "refWavelength");
    private static final QName DELTALAMBDAPERPIXEL$42 = new QName("", "deltaLambdaPerPixel");
    private static final QName SPECTRALRESOLUTIONTYPE$44 = new QName("", "spectralResolutionType");
    private static final QName PSFDOUBLEGAUSSIANMULTIPLIER$46 = new QName("", "psfDoubleGaussianMultiplier");
    private static final QName PSFDOUBLEGAUSSIANFWHM1$48 = new QName("", "psfDoubleGaussianFwhm1");
    private static final QName PSFDOUBLEGAUSSIANFWHM2$50 = new QName("", "psfDoubleGaussianFwhm2");
    private static final QName PSFSIZETYPE$52 = new QName("", "psfSizeType");
    private static final QName FIXEDPSFSIZE$54 = new QName("", "fixedPsfSize");
    private static final QName PSFSIZEFUNCTION$56 = new QName("", "psfSizeFunction");
    /**
     * These static constants are shared by all instances and never reassigned, so each store
     * lookup reuses the same QName object.
     */
    private static final QName PSFSIZEPERCENTAGE$58 = new QName("", "psfSizePercentage");
    
    /**
     * Gets the "info" element
     */
    public ComponentInfo getInfo()
    {
        // Holding the document-wide monitor stops another thread from inserting or removing the
        // "info" child between this lookup and the return.
        synchronized (monitor())
        {
            // Throws if this object has been detached from its document, so no store access
            // happens on a removed node.
            check_orphaned();
            ComponentInfo target = null;
            // Index 0 selects the first "info" child. If a document carries two, the second is
            // never read through this method.
            target = (ComponentInfo)get_store().find_element_user(INFO$0, 0);
            // With no "info" child the lookup yields null and the getter returns null, so callers
            // must null-check before reading from it.
            if (target == null)
            {
                return null;
            }
            // The returned object is the live child element, so changes made through it alter this
            // instrument's document directly.
            return target;
        }
    }
    
    /**
     * Sets the "info" element
     */
    public void setInfo(ComponentInfo info)
    {
        // The lock spans both the lookup and the possible insert. Two concurrent setters therefore
        // cannot each find nothing and then append two "info" children.
        synchronized (monitor())
        {
            check_orphaned();
            ComponentInfo target = null;
            // Looks at the same first child that getInfo reads, so a set followed by a get sees
            // the same element.
            target = (ComponentInfo)get_store().find_element_user(INFO$0, 0);
            // A child is appended only when none exists. An existing child is reused, so repeated
            // calls never raise the element count above one.
            if (target == null)
            {
                target = (ComponentInfo)get_store().add_element_user(INFO$0);
            }
            // Copies the argument's content into the child instead of attaching the argument
            // itself. Later edits to the argument do not reach this document.
            target.set(info);
        }
    }
    
    /**
     * Appends and returns a new empty "info" element
     */
    public ComponentInfo addNewInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ComponentInfo target = null;
            // Appends without checking for an existing child. Called once when one "info" is
            // already present, it leaves two, and getInfo keeps returning the first.
            target = (ComponentInfo)get_store().add_element_user(INFO$0);
            // The new child starts empty; the caller fills it in through the returned reference.
            return target;
        }
    }
    
    /**
     * Gets the "dark" element
     */
    public DoubleUnit getDark()
    {
        synchronized (monitor())
        {
            // Detachment is checked first, so a removed instrument fails before its store is
            // consulted.
            check_orphaned();
            DoubleUnit target = null;
            // Zero "dark" children give null; one or more give the child at position 0.
            target = (DoubleUnit)get_store().find_element_user(DARK$2, 0);
            if (target == null)
            {
                return null;
            }
            // Returned as the live DoubleUnit child, not a copy.
            return target;
        }
    }
    
    /**
     * Sets the "dark" element
     */
    public void setDark(DoubleUnit dark)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Same index-0 lookup as getDark, so the setter overwrites exactly the element the
            // getter reads.
            target = (DoubleUnit)get_store().find_element_user(DARK$2, 0);
            // Only a missing "dark" child triggers an append; otherwise the existing one is
            // overwritten in place.
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(DARK$2);
            }
            // Copies the argument's content into the stored child, which keeps the stored element
            // separate from the caller's object.
            target.set(dark);
        }
    }
    
    /**
     * Appends and returns a new empty "dark" element
     */
    public DoubleUnit addNewDark()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Each call adds one more "dark" child. After two calls on an instrument with none,
            // there are two, and getDark sees only the first.
            target = (DoubleUnit)get_store().add_element_user(DARK$2);
            return target;
        }
    }
    
    /**
     * Gets the "diameter" element
     */
    public DoubleUnit getDiameter()
    {
        // The monitor is shared across the whole document, so this read is ordered against writes
        // made through any wrapper in the same tree.
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Finds the first "diameter" child by its unqualified name, or null when there is
            // none.
            target = (DoubleUnit)get_store().find_element_user(DIAMETER$4, 0);
            if (target == null)
            {
                return null;
            }
            // The live element is handed back, so setting a value on it changes the stored
            // diameter.
            return target;
        }
    }
    
    /**
     * Sets the "diameter" element
     */
    public void setDiameter(DoubleUnit diameter)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Reuses the first "diameter" child, if any, so set is idempotent in element count.
            target = (DoubleUnit)get_store().find_element_user(DIAMETER$4, 0);
            if (target == null)
            {
                // Runs only on the first set of an instrument that has no "diameter" yet.
                target = (DoubleUnit)get_store().add_element_user(DIAMETER$4);
            }
            // The argument's content is copied; the argument object stays outside this document.
            target.set(diameter);
        }
    }
    
    /**
     * Appends and returns a new empty "diameter" element
     */
    public DoubleUnit addNewDiameter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends unconditionally. Use setDiameter instead to avoid a second "diameter" child.
            target = (DoubleUnit)get_store().add_element_user(DIAMETER$4);
            return target;
        }
    }
    
    /**
     * Gets the "fiberDiameter" element
     */
    public DoubleUnit getFiberDiameter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "fiberDiameter" child, or null when the element is absent.
            target = (DoubleUnit)get_store().find_element_user(FIBERDIAMETER$6, 0);
            if (target == null)
            {
                return null;
            }
            // The caller gets the stored element itself, so changes made through it are written
            // back immediately.
            return target;
        }
    }
    
    /**
     * Sets the "fiberDiameter" element
     */
    public void setFiberDiameter(DoubleUnit fiberDiameter)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Lookup and insert run under one lock, so only one "fiberDiameter" child is created
            // even with concurrent setters.
            target = (DoubleUnit)get_store().find_element_user(FIBERDIAMETER$6, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(FIBERDIAMETER$6);
            }
            // Overwrites the content of the existing or newly appended child with a copy of the
            // argument.
            target.set(fiberDiameter);
        }
    }
    
    /**
     * Appends and returns a new empty "fiberDiameter" element
     */
    public DoubleUnit addNewFiberDiameter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // No existence check: this can leave more than one "fiberDiameter" child, and only the
            // first is visible to the getter.
            target = (DoubleUnit)get_store().add_element_user(FIBERDIAMETER$6);
            return target;
        }
    }
    
    /**
     * Gets the "filterTransmission" element
     */
    public Graph getFilterTransmission()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Looks up the first "filterTransmission" child as a Graph. An absent element gives
            // null, not an empty graph.
            target = (Graph)get_store().find_element_user(FILTERTRANSMISSION$8, 0);
            if (target == null)
            {
                return null;
            }
            // Returned live, so graph edits made through this reference modify the document.
            return target;
        }
    }
    
    /**
     * Sets the "filterTransmission" element
     */
    public void setFilterTransmission(Graph filterTransmission)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Finds the existing "filterTransmission" child so that it is replaced, not
            // duplicated.
            target = (Graph)get_store().find_element_user(FILTERTRANSMISSION$8, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(FILTERTRANSMISSION$8);
            }
            // Copies the given graph's content into the stored child.
            target.set(filterTransmission);
        }
    }
    
    /**
     * Appends and returns a new empty "filterTransmission" element
     */
    public Graph addNewFilterTransmission()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends a new empty Graph child even if one is already present.
            target = (Graph)get_store().add_element_user(FILTERTRANSMISSION$8);
            return target;
        }
    }
    
    /**
     * Gets the "fwhm" element
     */
    public Graph getFwhm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Returns the first "fwhm" child only; further "fwhm" children are ignored.
            target = (Graph)get_store().find_element_user(FWHM$10, 0);
            if (target == null)
            {
                return null;
            }
            // The live Graph is returned, not a snapshot.
            return target;
        }
    }
    
    /**
     * Sets the "fwhm" element
     */
    public void setFwhm(Graph fwhm)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // With one "fwhm" child present this finds it and skips the append, so the count stays
            // at one.
            target = (Graph)get_store().find_element_user(FWHM$10, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(FWHM$10);
            }
            // The argument is copied into place, so the caller may keep reusing its own Graph
            // object.
            target.set(fwhm);
        }
    }
    
    /**
     * Appends and returns a new empty "fwhm" element
     */
    public Graph addNewFwhm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Produces a blank "fwhm" graph for the caller to fill. A second call adds a second
            // child.
            target = (Graph)get_store().add_element_user(FWHM$10);
            return target;
        }
    }
    
    /**
     * Gets the "instrumentType" element
     */
    public java.lang.String getInstrumentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Cast to SimpleValue so the text can be read as a Java String without handling the
            // XmlString wrapper.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(INSTRUMENTTYPE$12, 0);
            // An absent element maps to null, which callers can tell apart from a present element.
            if (target == null)
            {
                return null;
            }
            // Reads the element's text content as a String.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "instrumentType" element
     */
    public org.apache.xmlbeans.XmlString xgetInstrumentType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // There is no explicit null branch here. A null lookup result stays null through the
            // cast, so an absent element also yields null.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(INSTRUMENTTYPE$12, 0);
            // Returns the XmlString node itself, so a caller can inspect its schema type or edit
            // it in place.
            return target;
        }
    }
    
    /**
     * Sets the "instrumentType" element
     */
    public void setInstrumentType(java.lang.String instrumentType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same first-child lookup as the getter, so text written here is what
            // getInstrumentType returns.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(INSTRUMENTTYPE$12, 0);
            if (target == null)
            {
                // Creates the "instrumentType" element on first use, so a set on an empty
                // instrument always leaves exactly one.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(INSTRUMENTTYPE$12);
            }
            // Replaces the element's text with the given string.
            target.setStringValue(instrumentType);
        }
    }
    
    /**
     * Sets (as xml) the "instrumentType" element
     */
    public void xsetInstrumentType(org.apache.xmlbeans.XmlString instrumentType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Reuses the existing "instrumentType" node when present, so no duplicate is made.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(INSTRUMENTTYPE$12, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(INSTRUMENTTYPE$12);
            }
            // Copies the given XmlString into the child, keeping the schema-typed form instead of
            // going through a Java string.
            target.set(instrumentType);
        }
    }
    
    /**
     * Gets the "nSlit" element
     */
    public IntUnit getNSlit()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IntUnit target = null;
            // First "nSlit" child as an IntUnit, or null when absent.
            target = (IntUnit)get_store().find_element_user(NSLIT$14, 0);
            if (target == null)
            {
                return null;
            }
            // The live IntUnit is returned, so updates through it are stored directly.
            return target;
        }
    }
    
    /**
     * Sets the "nSlit" element
     */
    public void setNSlit(IntUnit nSlit)
    {
        synchronized (monitor())
        {
            check_orphaned();
            IntUnit target = null;
            // Locates the current "nSlit" child so the setter overwrites it instead of appending
            // another.
            target = (IntUnit)get_store().find_element_user(NSLIT$14, 0);
            if (target == null)
            {
                target = (IntUnit)get_store().add_element_user(NSLIT$14);
            }
            // Copies the argument's content into the stored IntUnit.
            target.set(nSlit);
        }
    }
    
    /**
     * Appends and returns a new empty "nSlit" element
     */
    public IntUnit addNewNSlit()
    {
        synchronized (monitor())
        {
            check_orphaned();
            IntUnit target = null;
            // Appends a fresh IntUnit child. On an instrument that already has "nSlit" this
            // results in two.
            target = (IntUnit)get_store().add_element_user(NSLIT$14);
            return target;
        }
    }
    
    /**
     * Gets the "obstruction" element
     */
    public DoubleUnit getObstruction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "obstruction" child, or null when the instrument has none.
            target = (DoubleUnit)get_store().find_element_user(OBSTRUCTION$16, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "obstruction" element
     */
    public void setObstruction(DoubleUnit obstruction)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Under the monitor, so checking for and creating "obstruction" cannot interleave with
            // another writer.
            target = (DoubleUnit)get_store().find_element_user(OBSTRUCTION$16, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(OBSTRUCTION$16);
            }
            // The stored element receives a copy of the argument's content.
            target.set(obstruction);
        }
    }
    
    /**
     * Appends and returns a new empty "obstruction" element
     */
    public DoubleUnit addNewObstruction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Unconditional append of an empty "obstruction" element.
            target = (DoubleUnit)get_store().add_element_user(OBSTRUCTION$16);
            return target;
        }
    }
    
    /**
     * Gets the "pixelScale" element
     */
    public DoubleUnit getPixelScale()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Reads the first "pixelScale" child; zero children give null.
            target = (DoubleUnit)get_store().find_element_user(PIXELSCALE$18, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "pixelScale" element
     */
    public void setPixelScale(DoubleUnit pixelScale)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // An existing "pixelScale" is overwritten; a missing one is created just below.
            target = (DoubleUnit)get_store().find_element_user(PIXELSCALE$18, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(PIXELSCALE$18);
            }
            // Copies the argument into the stored child.
            target.set(pixelScale);
        }
    }
    
    /**
     * Appends and returns a new empty "pixelScale" element
     */
    public DoubleUnit addNewPixelScale()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Adds another "pixelScale" child each time it is called.
            target = (DoubleUnit)get_store().add_element_user(PIXELSCALE$18);
            return target;
        }
    }
    
    /**
     * Gets the "psfType" element
     */
    public java.lang.String getPsfType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reads the "psfType" text through the SimpleValue view.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PSFTYPE$20, 0);
            if (target == null)
            {
                // No "psfType" element means null, not a default type.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "psfType" element
     */
    public org.apache.xmlbeans.XmlString xgetPsfType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Same lookup as getPsfType, but returns the typed node instead of its text.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PSFTYPE$20, 0);
            return target;
        }
    }
    
    /**
     * Sets the "psfType" element
     */
    public void setPsfType(java.lang.String psfType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Finds the first "psfType" element so that its text is replaced in place.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PSFTYPE$20, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PSFTYPE$20);
            }
            // Writes the new text into the existing or freshly added element.
            target.setStringValue(psfType);
        }
    }
    
    /**
     * Sets (as xml) the "psfType" element
     */
    public void xsetPsfType(org.apache.xmlbeans.XmlString psfType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Reuses the first "psfType" node, appending one only when absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PSFTYPE$20, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PSFTYPE$20);
            }
            // Copies the XmlString value, schema type included, into the child.
            target.set(psfType);
        }
    }
    
    /**
     * Gets the "rangeMax" element
     */
    public DoubleUnit getRangeMax()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "rangeMax" child or null. Nothing here compares it with rangeMin, so any pair
            // of bounds can be stored.
            target = (DoubleUnit)get_store().find_element_user(RANGEMAX$22, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "rangeMax" element
     */
    public void setRangeMax(DoubleUnit rangeMax)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Lookup and conditional insert are atomic under the monitor, so a single "rangeMax"
            // results.
            target = (DoubleUnit)get_store().find_element_user(RANGEMAX$22, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(RANGEMAX$22);
            }
            // Copies the argument's content into the "rangeMax" child.
            target.set(rangeMax);
        }
    }
    
    /**
     * Appends and returns a new empty "rangeMax" element
     */
    public DoubleUnit addNewRangeMax()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends another "rangeMax" without checking whether one exists.
            target = (DoubleUnit)get_store().add_element_user(RANGEMAX$22);
            return target;
        }
    }
    
    /**
     * Gets the "rangeMin" element
     */
    public DoubleUnit getRangeMin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "rangeMin" child, read independently of "rangeMax".
            target = (DoubleUnit)get_store().find_element_user(RANGEMIN$24, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "rangeMin" element
     */
    public void setRangeMin(DoubleUnit rangeMin)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Reuses any existing "rangeMin" so repeated sets keep one element.
            target = (DoubleUnit)get_store().find_element_user(RANGEMIN$24, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(RANGEMIN$24);
            }
            // Copies the argument in; the stored minimum is not validated against the maximum.
            target.set(rangeMin);
        }
    }
    
    /**
     * Appends and returns a new empty "rangeMin" element
     */
    public DoubleUnit addNewRangeMin()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Creates an empty "rangeMin" child for the caller to populate.
            target = (DoubleUnit)get_store().add_element_user(RANGEMIN$24);
            return target;
        }
    }
    
    /**
     * Gets the "readout" element
     */
    public DoubleUnit getReadout()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "readout" child, or null when absent.
            target = (DoubleUnit)get_store().find_element_user(READOUT$26, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "readout" element
     */
    public void setReadout(DoubleUnit readout)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The existing "readout" element is the target; an append happens only if it is
            // missing.
            target = (DoubleUnit)get_store().find_element_user(READOUT$26, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(READOUT$26);
            }
            // Copies the given DoubleUnit's content into the stored element.
            target.set(readout);
        }
    }
    
    /**
     * Appends and returns a new empty "readout" element
     */
    public DoubleUnit addNewReadout()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Each call appends another "readout" child.
            target = (DoubleUnit)get_store().add_element_user(READOUT$26);
            return target;
        }
    }
    
    /**
     * Gets the "slitLength" element
     */
    public DoubleUnit getSlitLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Reads the first "slitLength" child; absent gives null.
            target = (DoubleUnit)get_store().find_element_user(SLITLENGTH$28, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "slitLength" element
     */
    public void setSlitLength(DoubleUnit slitLength)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Finds the "slitLength" element to overwrite, keeping the count at one.
            target = (DoubleUnit)get_store().find_element_user(SLITLENGTH$28, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(SLITLENGTH$28);
            }
            // The argument is copied, not attached.
            target.set(slitLength);
        }
    }
    
    /**
     * Appends and returns a new empty "slitLength" element
     */
    public DoubleUnit addNewSlitLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends an empty "slitLength" element regardless of existing ones.
            target = (DoubleUnit)get_store().add_element_user(SLITLENGTH$28);
            return target;
        }
    }
    
    /**
     * Gets the "slitWidth" element
     */
    public DoubleUnit getSlitWidth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "slitWidth" child only, independent of "slitLength".
            target = (DoubleUnit)get_store().find_element_user(SLITWIDTH$30, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "slitWidth" element
     */
    public void setSlitWidth(DoubleUnit slitWidth)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Atomic find-or-create for "slitWidth" under the shared monitor.
            target = (DoubleUnit)get_store().find_element_user(SLITWIDTH$30, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(SLITWIDTH$30);
            }
            // Copies the argument's content into the child.
            target.set(slitWidth);
        }
    }
    
    /**
     * Appends and returns a new empty "slitWidth" element
     */
    public DoubleUnit addNewSlitWidth()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Adds one more "slitWidth" element per call.
            target = (DoubleUnit)get_store().add_element_user(SLITWIDTH$30);
            return target;
        }
    }
    
    /**
     * Gets the "spectralResolution" element
     */
    public Graph getSpectralResolution()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First "spectralResolution" child as a Graph, or null. The string
            // "spectralResolutionType" is stored separately and not consulted here.
            target = (Graph)get_store().find_element_user(SPECTRALRESOLUTION$32, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "spectralResolution" element
     */
    public void setSpectralResolution(Graph spectralResolution)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Reuses the existing "spectralResolution" graph so that it is replaced, not
            // duplicated.
            target = (Graph)get_store().find_element_user(SPECTRALRESOLUTION$32, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(SPECTRALRESOLUTION$32);
            }
            // Copies the given graph's content into place.
            target.set(spectralResolution);
        }
    }
    
    /**
     * Appends and returns a new empty "spectralResolution" element
     */
    public Graph addNewSpectralResolution()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Returns a new empty graph appended under the "spectralResolution" name.
            target = (Graph)get_store().add_element_user(SPECTRALRESOLUTION$32);
            return target;
        }
    }
    
    /**
     * Gets the "spectrographType" element
     */
    public java.lang.String getSpectrographType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reads the "spectrographType" text through the SimpleValue view.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SPECTROGRAPHTYPE$34, 0);
            if (target == null)
            {
                // Missing element gives null.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "spectrographType" element
     */
    public org.apache.xmlbeans.XmlString xgetSpectrographType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the stored XmlString node, or null when the element is absent.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(SPECTROGRAPHTYPE$34, 0);
            return target;
        }
    }
    
    /**
     * Sets the "spectrographType" element
     */
    public void setSpectrographType(java.lang.String spectrographType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same first-element lookup as the getter, so a set is visible to the next get.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SPECTROGRAPHTYPE$34, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SPECTROGRAPHTYPE$34);
            }
            // Replaces the element's text with the given string.
            target.setStringValue(spectrographType);
        }
    }
    
    /**
     * Sets (as xml) the "spectrographType" element
     */
    public void xsetSpectrographType(org.apache.xmlbeans.XmlString spectrographType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Finds or creates the single "spectrographType" node before the copy.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(SPECTROGRAPHTYPE$34, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(SPECTROGRAPHTYPE$34);
            }
            // Copies the typed XmlString value into the child.
            target.set(spectrographType);
        }
    }
    
    /**
     * Gets the "transmission" element
     */
    public Graph getTransmission()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First "transmission" child as a Graph. It is a separate element from
            // "filterTransmission", and each is read on its own.
            target = (Graph)get_store().find_element_user(TRANSMISSION$36, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "transmission" element
     */
    public void setTransmission(Graph transmission)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Reuses the existing "transmission" graph, so repeated sets do not add elements.
            target = (Graph)get_store().find_element_user(TRANSMISSION$36, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(TRANSMISSION$36);
            }
            // Copies the argument graph's content in.
            target.set(transmission);
        }
    }
    
    /**
     * Appends and returns a new empty "transmission" element
     */
    public Graph addNewTransmission()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends another "transmission" graph unconditionally.
            target = (Graph)get_store().add_element_user(TRANSMISSION$36);
            return target;
        }
    }
    
    /**
     * Gets the "strehlRatio" element
     */
    public DoubleUnit getStrehlRatio()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "strehlRatio" child, or null when absent.
            target = (DoubleUnit)get_store().find_element_user(STREHLRATIO$38, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "strehlRatio" element
     */
    public void setStrehlRatio(DoubleUnit strehlRatio)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Locates the current "strehlRatio" so it is overwritten, not duplicated.
            target = (DoubleUnit)get_store().find_element_user(STREHLRATIO$38, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(STREHLRATIO$38);
            }
            // Copies the argument's content into the stored element; no range check is applied.
            target.set(strehlRatio);
        }
    }
    
    /**
     * Appends and returns a new empty "strehlRatio" element
     */
    public DoubleUnit addNewStrehlRatio()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends a blank "strehlRatio" child.
            target = (DoubleUnit)get_store().add_element_user(STREHLRATIO$38);
            return target;
        }
    }
    
    /**
     * Gets the "refWavelength" element
     */
    public DoubleUnit getRefWavelength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "refWavelength" child, or null.
            target = (DoubleUnit)get_store().find_element_user(REFWAVELENGTH$40, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "refWavelength" element
     */
    public void setRefWavelength(DoubleUnit refWavelength)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Find-or-create for "refWavelength" under the monitor, leaving one element.
            target = (DoubleUnit)get_store().find_element_user(REFWAVELENGTH$40, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(REFWAVELENGTH$40);
            }
            // The argument is copied into the stored child.
            target.set(refWavelength);
        }
    }
    
    /**
     * Appends and returns a new empty "refWavelength" element
     */
    public DoubleUnit addNewRefWavelength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Adds another "refWavelength" element on each call.
            target = (DoubleUnit)get_store().add_element_user(REFWAVELENGTH$40);
            return target;
        }
    }
    
    /**
     * Gets the "deltaLambdaPerPixel" element
     */
    public DoubleUnit getDeltaLambdaPerPixel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "deltaLambdaPerPixel" child, or null.
            target = (DoubleUnit)get_store().find_element_user(DELTALAMBDAPERPIXEL$42, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "deltaLambdaPerPixel" element
     */
    public void setDeltaLambdaPerPixel(DoubleUnit deltaLambdaPerPixel)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Reuses the existing "deltaLambdaPerPixel" so the count stays at one.
            target = (DoubleUnit)get_store().find_element_user(DELTALAMBDAPERPIXEL$42, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(DELTALAMBDAPERPIXEL$42);
            }
            // Copies the argument's content into place.
            target.set(deltaLambdaPerPixel);
        }
    }
    
    /**
     * Appends and returns a new empty "deltaLambdaPerPixel" element
     */
    public DoubleUnit addNewDeltaLambdaPerPixel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Unconditional append of an empty "deltaLambdaPerPixel" child.
            target = (DoubleUnit)get_store().add_element_user(DELTALAMBDAPERPIXEL$42);
            return target;
        }
    }
    
    /**
     * Gets the "spectralResolutionType" element
     */
    public java.lang.String getSpectralResolutionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reads the "spectralResolutionType" text via the SimpleValue view.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SPECTRALRESOLUTIONTYPE$44, 0);
            if (target == null)
            {
                // Null when the element is absent; this method supplies no default.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "spectralResolutionType" element
     */
    public org.apache.xmlbeans.XmlString xgetSpectralResolutionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the typed node for "spectralResolutionType", or null.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(SPECTRALRESOLUTIONTYPE$44, 0);
            return target;
        }
    }
    
    /**
     * Sets the "spectralResolutionType" element
     */
    public void setSpectralResolutionType(java.lang.String spectralResolutionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Finds the first "spectralResolutionType" element so the text is replaced in place.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SPECTRALRESOLUTIONTYPE$44, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SPECTRALRESOLUTIONTYPE$44);
            }
            // Writes the given string as the element's text.
            target.setStringValue(spectralResolutionType);
        }
    }
    
    /**
     * Sets (as xml) the "spectralResolutionType" element
     */
    public void xsetSpectralResolutionType(org.apache.xmlbeans.XmlString spectralResolutionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Find-or-create keeps a single "spectralResolutionType" node.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(SPECTRALRESOLUTIONTYPE$44, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(SPECTRALRESOLUTIONTYPE$44);
            }
            // Copies the typed XmlString value into the child.
            target.set(spectralResolutionType);
        }
    }
    
    /**
     * Gets the "psfDoubleGaussianMultiplier" element
     */
    public DoubleUnit getPsfDoubleGaussianMultiplier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "psfDoubleGaussianMultiplier" child, or null.
            target = (DoubleUnit)get_store().find_element_user(PSFDOUBLEGAUSSIANMULTIPLIER$46, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "psfDoubleGaussianMultiplier" element
     */
    public void setPsfDoubleGaussianMultiplier(DoubleUnit psfDoubleGaussianMultiplier)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Reuses the existing multiplier element when one is present.
            target = (DoubleUnit)get_store().find_element_user(PSFDOUBLEGAUSSIANMULTIPLIER$46, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(PSFDOUBLEGAUSSIANMULTIPLIER$46);
            }
            // Copies the argument's content into the multiplier element.
            target.set(psfDoubleGaussianMultiplier);
        }
    }
    
    /**
     * Appends and returns a new empty "psfDoubleGaussianMultiplier" element
     */
    public DoubleUnit addNewPsfDoubleGaussianMultiplier()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends another multiplier element each time.
            target = (DoubleUnit)get_store().add_element_user(PSFDOUBLEGAUSSIANMULTIPLIER$46);
            return target;
        }
    }
    
    /**
     * Gets the "psfDoubleGaussianFwhm1" element
     */
    public Graph getPsfDoubleGaussianFwhm1()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First "psfDoubleGaussianFwhm1" graph, read independently of
            // "psfDoubleGaussianFwhm2".
            target = (Graph)get_store().find_element_user(PSFDOUBLEGAUSSIANFWHM1$48, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "psfDoubleGaussianFwhm1" element
     */
    public void setPsfDoubleGaussianFwhm1(Graph psfDoubleGaussianFwhm1)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Overwrites the existing first-FWHM graph or creates it if missing.
            target = (Graph)get_store().find_element_user(PSFDOUBLEGAUSSIANFWHM1$48, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(PSFDOUBLEGAUSSIANFWHM1$48);
            }
            // Copies the graph's content into the child.
            target.set(psfDoubleGaussianFwhm1);
        }
    }
    
    /**
     * Appends and returns a new empty "psfDoubleGaussianFwhm1" element
     */
    public Graph addNewPsfDoubleGaussianFwhm1()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends an empty "psfDoubleGaussianFwhm1" graph.
            target = (Graph)get_store().add_element_user(PSFDOUBLEGAUSSIANFWHM1$48);
            return target;
        }
    }
    
    /**
     * Gets the "psfDoubleGaussianFwhm2" element
     */
    public Graph getPsfDoubleGaussianFwhm2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First "psfDoubleGaussianFwhm2" graph, or null. Its presence is not tied to
            // "psfDoubleGaussianFwhm1".
            target = (Graph)get_store().find_element_user(PSFDOUBLEGAUSSIANFWHM2$50, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "psfDoubleGaussianFwhm2" element
     */
    public void setPsfDoubleGaussianFwhm2(Graph psfDoubleGaussianFwhm2)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Find-or-create for the second FWHM graph under the monitor.
            target = (Graph)get_store().find_element_user(PSFDOUBLEGAUSSIANFWHM2$50, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(PSFDOUBLEGAUSSIANFWHM2$50);
            }
            // Copies the argument graph into place.
            target.set(psfDoubleGaussianFwhm2);
        }
    }
    
    /**
     * Appends and returns a new empty "psfDoubleGaussianFwhm2" element
     */
    public Graph addNewPsfDoubleGaussianFwhm2()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends another "psfDoubleGaussianFwhm2" graph unconditionally.
            target = (Graph)get_store().add_element_user(PSFDOUBLEGAUSSIANFWHM2$50);
            return target;
        }
    }
    
    /**
     * Gets the "psfSizeType" element
     */
    public java.lang.String getPsfSizeType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Reads the "psfSizeType" text via SimpleValue.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PSFSIZETYPE$52, 0);
            if (target == null)
            {
                // Absent element gives null. Nothing here checks which of fixedPsfSize,
                // psfSizeFunction or psfSizePercentage is present.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "psfSizeType" element
     */
    public org.apache.xmlbeans.XmlString xgetPsfSizeType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the stored XmlString node for "psfSizeType", or null.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PSFSIZETYPE$52, 0);
            return target;
        }
    }
    
    /**
     * Sets the "psfSizeType" element
     */
    public void setPsfSizeType(java.lang.String psfSizeType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Finds the first "psfSizeType" element so that its text is replaced.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(PSFSIZETYPE$52, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(PSFSIZETYPE$52);
            }
            // Sets only this text. No fixed, function or percentage child is added or removed as a
            // result.
            target.setStringValue(psfSizeType);
        }
    }
    
    /**
     * Sets (as xml) the "psfSizeType" element
     */
    public void xsetPsfSizeType(org.apache.xmlbeans.XmlString psfSizeType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Reuses or creates the single "psfSizeType" node.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(PSFSIZETYPE$52, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(PSFSIZETYPE$52);
            }
            // Copies the typed value into the child.
            target.set(psfSizeType);
        }
    }
    
    /**
     * Gets the "fixedPsfSize" element
     */
    public DoubleUnit getFixedPsfSize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "fixedPsfSize" child, or null.
            target = (DoubleUnit)get_store().find_element_user(FIXEDPSFSIZE$54, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "fixedPsfSize" element
     */
    public void setFixedPsfSize(DoubleUnit fixedPsfSize)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Overwrites the existing "fixedPsfSize" or appends one when absent.
            target = (DoubleUnit)get_store().find_element_user(FIXEDPSFSIZE$54, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(FIXEDPSFSIZE$54);
            }
            // Copies the argument's content into the element.
            target.set(fixedPsfSize);
        }
    }
    
    /**
     * Appends and returns a new empty "fixedPsfSize" element
     */
    public DoubleUnit addNewFixedPsfSize()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends another "fixedPsfSize" child per call.
            target = (DoubleUnit)get_store().add_element_user(FIXEDPSFSIZE$54);
            return target;
        }
    }
    
    /**
     * Gets the "psfSizeFunction" element
     */
    public Graph getPsfSizeFunction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First "psfSizeFunction" graph, or null.
            target = (Graph)get_store().find_element_user(PSFSIZEFUNCTION$56, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "psfSizeFunction" element
     */
    public void setPsfSizeFunction(Graph psfSizeFunction)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Find-or-create keeps a single "psfSizeFunction" graph.
            target = (Graph)get_store().find_element_user(PSFSIZEFUNCTION$56, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(PSFSIZEFUNCTION$56);
            }
            // Copies the argument graph's content in.
            target.set(psfSizeFunction);
        }
    }
    
    /**
     * Appends and returns a new empty "psfSizeFunction" element
     */
    public Graph addNewPsfSizeFunction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends an empty "psfSizeFunction" graph for the caller to fill.
            target = (Graph)get_store().add_element_user(PSFSIZEFUNCTION$56);
            return target;
        }
    }
    
    /**
     * Gets the "psfSizePercentage" element
     */
    public DoubleUnit getPsfSizePercentage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First "psfSizePercentage" child, or null.
            target = (DoubleUnit)get_store().find_element_user(PSFSIZEPERCENTAGE$58, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "psfSizePercentage" element
     */
    public void setPsfSizePercentage(DoubleUnit psfSizePercentage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Reuses the existing "psfSizePercentage" element so repeated sets keep one.
            target = (DoubleUnit)get_store().find_element_user(PSFSIZEPERCENTAGE$58, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(PSFSIZEPERCENTAGE$58);
            }
            // Copies the argument's content into place; the percentage is not range-checked.
            target.set(psfSizePercentage);
        }
    }
    
    /**
     * Appends and returns a new empty "psfSizePercentage" element
     */
    public DoubleUnit addNewPsfSizePercentage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends another "psfSizePercentage" child unconditionally, so after one call on an
            // instrument that has one, getPsfSizePercentage still returns the earlier element.
            target = (DoubleUnit)get_store().add_element_user(PSFSIZEPERCENTAGE$58);
            return target;
        }
    }
}

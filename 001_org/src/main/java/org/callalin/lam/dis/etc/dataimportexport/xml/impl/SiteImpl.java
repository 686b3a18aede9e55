/*
 * Maps the fields of a site element onto its child elements in an XMLBeans store. These cover an
 * info block, airMass and seeing values, several graphs for profiles, absorption, extinction and
 * transmission, string options, boolean flags and a repeatable skyEmission graph. Every accessor
 * holds the monitor() lock and calls check_orphaned() before it uses the store, then looks up or
 * creates the child named by one of the QName constants below. Getters return null, or false for
 * flags, when the child is absent, and setters create the child on first use. The indexed
 * skyEmission methods all count positions among skyEmission children only.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo;
import org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit;
import org.callalin.lam.dis.etc.dataimportexport.xml.Graph;
import org.callalin.lam.dis.etc.dataimportexport.xml.Site;

public class SiteImpl extends XmlComplexContentImpl implements Site
{
    private static final long serialVersionUID = 1L;
    
    public SiteImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * All child names use an empty namespace URI, so only unqualified elements match. The
     * dollar-number suffixes belong to the Java constant names, not to the XML element names.
     */
    private static final QName INFO$0 = new QName("", "info");
    private static final QName AIRMASS$2 = new QName("", "airMass");
    private static final QName GALACTICCONTRIBUTING$4 = new QName("", "galacticContributing");
    private static final QName GALACTICPROFILE$6 = new QName("", "galacticProfile");
    private static final QName LOCATIONTYPE$8 = new QName("", "locationType");
    private static final QName SEEING$10 = new QName("", "seeing");
    private static final QName SKYABSORPTION$12 = new QName("", "skyAbsorption");
    private static final QName SKYEMISSIONSELECTEDOPTION$14 = new QName("", "skyEmissionSelectedOption");
    private static final QName SKYEMISSION$16 = new QName("", "skyEmission");
    private static final QName SKYEXTINCTION$18 = new QName("", "skyExtinction");
    private static final QName ZODIACALCONTRIBUTING$20 = new QName("", "zodiacalContributing");
    private static final QName SEEINGLIMITED$22 = new QName("", "seeingLimited");
    private static final QName ZODIACALPROFILE$24 = new QName("", "zodiacalProfile");
    private static final QName ATMOSPHERICTRANSMISSION$26 = new QName("", "atmosphericTransmission");
    private static final QName ATMOSPHERICTRANSMISSIONTYPE$28 = new QName("", "atmosphericTransmissionType");
    
    @Override
    public ComponentInfo getInfo()
    {
        // Each accessor synchronizes on the same monitor, so a find followed by an add cannot
        // interleave with another accessor running on the same document.
        synchronized (monitor())
        {
            // Throws if this object has been removed from its document, so a stale reference fails
            // here instead of reading a disconnected store.
            check_orphaned();
            ComponentInfo target = null;
            // Index 0 selects the first info child; if several exist, only the first is seen here.
            target = (ComponentInfo)get_store().find_element_user(INFO$0, 0);
            if (target == null)
            {
                // A missing element gives null rather than an empty object, so callers must check
                // before reading from it.
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setInfo(ComponentInfo info)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ComponentInfo target = null;
            target = (ComponentInfo)get_store().find_element_user(INFO$0, 0);
            if (target == null)
            {
                // The element is created only when it is missing, so calling setInfo twice
                // replaces the content of the same child instead of adding a duplicate.
                target = (ComponentInfo)get_store().add_element_user(INFO$0);
            }
            // set copies the argument's content into the stored element; later changes to the
            // passed object do not reach this document.
            target.set(info);
        }
    }
    
    @Override
    public ComponentInfo addNewInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ComponentInfo target = null;
            // Unlike setInfo, this appends without looking first. If an info element already
            // exists, there are two afterwards and getInfo keeps returning the first. The returned
            // object is live and is filled in by the caller.
            target = (ComponentInfo)get_store().add_element_user(INFO$0);
            return target;
        }
    }
    
    @Override
    public DoubleUnit getAirMass()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Uses the same first-match lookup as getInfo, with the result cast to DoubleUnit.
            target = (DoubleUnit)get_store().find_element_user(AIRMASS$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setAirMass(DoubleUnit airMass)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Finds or creates the airMass child, then copies the argument into it, as setInfo
            // does.
            target = (DoubleUnit)get_store().find_element_user(AIRMASS$2, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(AIRMASS$2);
            }
            target.set(airMass);
        }
    }
    
    @Override
    public DoubleUnit addNewAirMass()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends another airMass element even if one is present; callers building a new site
            // should call this once and fill the result in place.
            target = (DoubleUnit)get_store().add_element_user(AIRMASS$2);
            return target;
        }
    }
    
    @Override
    public boolean getGalacticContributing()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A flag is read as a simple value, so the element's text is parsed rather than
            // returned as a node.
            target = (SimpleValue)get_store().find_element_user(GALACTICCONTRIBUTING$4, 0);
            if (target == null)
            {
                // A missing element reads as false, so an absent flag and an explicit false look
                // the same here; xgetGalacticContributing returns null when the element is absent
                // and can tell them apart.
                return false;
            }
            // Parses the text as an XML Schema boolean, so both "true" and "1" give true.
            return target.getBooleanValue();
        }
    }
    
    @Override
    public XmlBoolean xgetGalacticContributing()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            // Returns the typed node itself, or null when absent, and changes made through it go
            // straight into the document.
            target = (XmlBoolean)get_store().find_element_user(GALACTICCONTRIBUTING$4, 0);
            return target;
        }
    }
    
    @Override
    public void setGalacticContributing(boolean galacticContributing)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(GALACTICCONTRIBUTING$4, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(GALACTICCONTRIBUTING$4);
            }
            // Writes the flag as element text, either into the existing child or into the one
            // created just above.
            target.setBooleanValue(galacticContributing);
        }
    }
    
    @Override
    public void xsetGalacticContributing(XmlBoolean galacticContributing)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(GALACTICCONTRIBUTING$4, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(GALACTICCONTRIBUTING$4);
            }
            // Copies the given XmlBoolean's value into this element instead of attaching the
            // argument node.
            target.set(galacticContributing);
        }
    }
    
    @Override
    public Graph getGalacticProfile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Returns the first galacticProfile graph, or null when the site has none.
            target = (Graph)get_store().find_element_user(GALACTICPROFILE$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setGalacticProfile(Graph galacticProfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            target = (Graph)get_store().find_element_user(GALACTICPROFILE$6, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(GALACTICPROFILE$6);
            }
            // Overwrites the existing profile's content or creates the element first, so there is
            // at most one result from this setter path.
            target.set(galacticProfile);
        }
    }
    
    @Override
    public Graph addNewGalacticProfile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends a new empty galacticProfile graph for the caller to fill; calling it twice
            // leaves two profiles.
            target = (Graph)get_store().add_element_user(GALACTICPROFILE$6);
            return target;
        }
    }
    
    @Override
    public String getLocationType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LOCATIONTYPE$8, 0);
            if (target == null)
            {
                // A missing element gives null, while a present element with no text gives an
                // empty string.
                return null;
            }
            // Reads the element's text content as a plain Java string.
            return target.getStringValue();
        }
    }
    
    @Override
    public XmlString xgetLocationType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LOCATIONTYPE$8, 0);
            return target;
        }
    }
    
    @Override
    public void setLocationType(String locationType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LOCATIONTYPE$8, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(LOCATIONTYPE$8);
            }
            // Stores the text in the element; because the element is created first when missing, a
            // following getLocationType returns this value instead of null.
            target.setStringValue(locationType);
        }
    }
    
    @Override
    public void xsetLocationType(XmlString locationType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LOCATIONTYPE$8, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(LOCATIONTYPE$8);
            }
            // Copies the typed XmlString value into the found or created element.
            target.set(locationType);
        }
    }
    
    @Override
    public DoubleUnit getSeeing()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // First seeing element or null, cast to DoubleUnit like airMass.
            target = (DoubleUnit)get_store().find_element_user(SEEING$10, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setSeeing(DoubleUnit seeing)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(SEEING$10, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(SEEING$10);
            }
            // Copies the argument into the first seeing element, creating it when the site has
            // none.
            target.set(seeing);
        }
    }
    
    @Override
    public DoubleUnit addNewSeeing()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends a new seeing element without checking for an existing one.
            target = (DoubleUnit)get_store().add_element_user(SEEING$10);
            return target;
        }
    }
    
    @Override
    public Graph getSkyAbsorption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First skyAbsorption graph or null when absent.
            target = (Graph)get_store().find_element_user(SKYABSORPTION$12, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setSkyAbsorption(Graph skyAbsorption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            target = (Graph)get_store().find_element_user(SKYABSORPTION$12, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(SKYABSORPTION$12);
            }
            // Finds or creates the skyAbsorption element, then copies the graph's content into it.
            target.set(skyAbsorption);
        }
    }
    
    @Override
    public Graph addNewSkyAbsorption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends an empty skyAbsorption graph; the returned object is part of the document.
            target = (Graph)get_store().add_element_user(SKYABSORPTION$12);
            return target;
        }
    }
    
    @Override
    public String getSkyEmissionSelectedOption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The selected option is stored as text in its own element, apart from the skyEmission
            // graphs it sits next to.
            target = (SimpleValue)get_store().find_element_user(SKYEMISSIONSELECTEDOPTION$14, 0);
            if (target == null)
            {
                // Null means the option element is absent, which differs from an empty string.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    @Override
    public XmlString xgetSkyEmissionSelectedOption()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(SKYEMISSIONSELECTEDOPTION$14, 0);
            return target;
        }
    }
    
    @Override
    public void setSkyEmissionSelectedOption(String skyEmissionSelectedOption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SKYEMISSIONSELECTEDOPTION$14, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(SKYEMISSIONSELECTEDOPTION$14);
            }
            // Writes the option text, creating the element on first use.
            target.setStringValue(skyEmissionSelectedOption);
        }
    }
    
    @Override
    public void xsetSkyEmissionSelectedOption(XmlString skyEmissionSelectedOption)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(SKYEMISSIONSELECTEDOPTION$14, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(SKYEMISSIONSELECTEDOPTION$14);
            }
            // Copies the typed value into the first option element.
            target.set(skyEmissionSelectedOption);
        }
    }
    
    @Override
    public Graph[] getSkyEmissionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects every skyEmission child in document order; with none present the result is
            // a zero-length array, not null.
            List<Graph> targetList = new ArrayList<>();
            get_store().find_all_element_users(SKYEMISSION$16, targetList);
            // Copying into a new array means later add, insert or remove calls do not resize the
            // returned array, though its Graph entries are the document's live nodes.
            Graph[] result = new Graph[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    @Override
    public Graph getSkyEmissionArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // The index counts skyEmission children only, starting at 0. For example, with three
            // such children, i = 2 returns the last one and i = 3 finds nothing.
            target = (Graph)get_store().find_element_user(SKYEMISSION$16, i);
            if (target == null)
            {
                // A missing index is reported as IndexOutOfBoundsException rather than returned as
                // null, unlike the single-element getters.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    @Override
    public int sizeOfSkyEmissionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts skyEmission children only, so valid indexes for the indexed methods run from
            // 0 to this count minus one.
            return get_store().count_elements(SKYEMISSION$16);
        }
    }
    
    @Override
    public void setSkyEmissionArray(Graph[] skyEmissionArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole sequence of skyEmission children with the given array's graphs,
            // in array order.
            arraySetterHelper(skyEmissionArray, SKYEMISSION$16);
        }
    }
    
    @Override
    public void setSkyEmissionArray(int i, Graph skyEmission)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Looks up an existing element only; unlike the single-element setters, this never
            // creates one.
            target = (Graph)get_store().find_element_user(SKYEMISSION$16, i);
            if (target == null)
            {
                // Writing past the end, such as i = 2 when two children exist, throws instead of
                // growing the list; use addNewSkyEmission or insertNewSkyEmission to extend it.
                throw new IndexOutOfBoundsException();
            }
            // Copies the graph's content into the element already at position i, so its position
            // among the siblings stays the same.
            target.set(skyEmission);
        }
    }
    
    @Override
    public Graph insertNewSkyEmission(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Inserts a new empty element so that it becomes the i-th skyEmission child and the
            // later ones shift up by one; inserting at 0 into [A, B] gives [new, A, B].
            target = (Graph)get_store().insert_element_user(SKYEMISSION$16, i);
            return target;
        }
    }
    
    @Override
    public Graph addNewSkyEmission()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends after the existing skyEmission children, so the new element's index equals
            // the size before the call.
            target = (Graph)get_store().add_element_user(SKYEMISSION$16);
            return target;
        }
    }
    
    @Override
    public void removeSkyEmission(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the i-th skyEmission child and shifts later ones down by one; when removing
            // several by index, going from the highest index to the lowest keeps the remaining
            // indexes valid.
            get_store().remove_element(SKYEMISSION$16, i);
        }
    }
    
    @Override
    public Graph getSkyExtinction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First skyExtinction graph, or null when the site has none.
            target = (Graph)get_store().find_element_user(SKYEXTINCTION$18, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setSkyExtinction(Graph skyExtinction)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            target = (Graph)get_store().find_element_user(SKYEXTINCTION$18, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(SKYEXTINCTION$18);
            }
            // Copies into the found or newly created skyExtinction element.
            target.set(skyExtinction);
        }
    }
    
    @Override
    public Graph addNewSkyExtinction()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends an empty skyExtinction graph without checking for an existing one.
            target = (Graph)get_store().add_element_user(SKYEXTINCTION$18);
            return target;
        }
    }
    
    @Override
    public boolean getZodiacalContributing()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ZODIACALCONTRIBUTING$20, 0);
            if (target == null)
            {
                // As with the galactic flag, an absent element reads as false.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    @Override
    public XmlBoolean xgetZodiacalContributing()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            // Returns null when the element is absent, which is the only way to tell absence from
            // false.
            target = (XmlBoolean)get_store().find_element_user(ZODIACALCONTRIBUTING$20, 0);
            return target;
        }
    }
    
    @Override
    public void setZodiacalContributing(boolean zodiacalContributing)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ZODIACALCONTRIBUTING$20, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ZODIACALCONTRIBUTING$20);
            }
            // Writes the flag into the existing element or into the one created just above.
            target.setBooleanValue(zodiacalContributing);
        }
    }
    
    @Override
    public void xsetZodiacalContributing(XmlBoolean zodiacalContributing)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(ZODIACALCONTRIBUTING$20, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(ZODIACALCONTRIBUTING$20);
            }
            // Copies the typed boolean value rather than attaching the argument node.
            target.set(zodiacalContributing);
        }
    }
    
    @Override
    public boolean getSeeingLimited()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SEEINGLIMITED$22, 0);
            if (target == null)
            {
                // Absence reads as false here too, so a site without this element is treated the
                // same as one set to false.
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    @Override
    public XmlBoolean xgetSeeingLimited()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(SEEINGLIMITED$22, 0);
            // Typed node or null, so callers can tell a missing flag from false.
            return target;
        }
    }
    
    @Override
    public void setSeeingLimited(boolean seeingLimited)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SEEINGLIMITED$22, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(SEEINGLIMITED$22);
            }
            // Creates the element on first use, then writes the flag as text.
            target.setBooleanValue(seeingLimited);
        }
    }
    
    @Override
    public void xsetSeeingLimited(XmlBoolean seeingLimited)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_element_user(SEEINGLIMITED$22, 0);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_element_user(SEEINGLIMITED$22);
            }
            // Copies the XmlBoolean value into the found or created element.
            target.set(seeingLimited);
        }
    }
    
    @Override
    public Graph getZodiacalProfile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First zodiacalProfile graph or null.
            target = (Graph)get_store().find_element_user(ZODIACALPROFILE$24, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setZodiacalProfile(Graph zodiacalProfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            target = (Graph)get_store().find_element_user(ZODIACALPROFILE$24, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(ZODIACALPROFILE$24);
            }
            // Overwrites the existing profile's content, or creates the element first when it is
            // missing.
            target.set(zodiacalProfile);
        }
    }
    
    @Override
    public Graph addNewZodiacalProfile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends a new empty zodiacalProfile graph for the caller to fill.
            target = (Graph)get_store().add_element_user(ZODIACALPROFILE$24);
            return target;
        }
    }
    
    @Override
    public Graph getAtmosphericTransmission()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // First atmosphericTransmission graph, or null when absent.
            target = (Graph)get_store().find_element_user(ATMOSPHERICTRANSMISSION$26, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setAtmosphericTransmission(Graph atmosphericTransmission)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            target = (Graph)get_store().find_element_user(ATMOSPHERICTRANSMISSION$26, 0);
            if (target == null)
            {
                target = (Graph)get_store().add_element_user(ATMOSPHERICTRANSMISSION$26);
            }
            // Copies the graph into the single element reached by index 0, creating it if needed.
            target.set(atmosphericTransmission);
        }
    }
    
    @Override
    public Graph addNewAtmosphericTransmission()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends another atmosphericTransmission element even if one exists, and
            // getAtmosphericTransmission keeps returning the first.
            target = (Graph)get_store().add_element_user(ATMOSPHERICTRANSMISSION$26);
            return target;
        }
    }
    
    @Override
    public String getAtmosphericTransmissionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATMOSPHERICTRANSMISSIONTYPE$28, 0);
            if (target == null)
            {
                // Null means the type element is absent; an empty element gives an empty string.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    @Override
    public XmlString xgetAtmosphericTransmissionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATMOSPHERICTRANSMISSIONTYPE$28, 0);
            // Returns the typed node, or null when absent; edits through it change the document.
            return target;
        }
    }
    
    @Override
    public void setAtmosphericTransmissionType(String atmosphericTransmissionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ATMOSPHERICTRANSMISSIONTYPE$28, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(ATMOSPHERICTRANSMISSIONTYPE$28);
            }
            // Stores the text, creating the element first so later reads see it.
            target.setStringValue(atmosphericTransmissionType);
        }
    }
    
    @Override
    public void xsetAtmosphericTransmissionType(XmlString atmosphericTransmissionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ATMOSPHERICTRANSMISSIONTYPE$28, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ATMOSPHERICTRANSMISSIONTYPE$28);
            }
            // Copies the typed string value into the found or created type element.
            target.set(atmosphericTransmissionType);
        }
    }
}

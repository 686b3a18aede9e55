package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.ComponentInfo;
import org.callalin.lam.dis.etc.dataimportexport.xml.DoubleUnit;
import org.callalin.lam.dis.etc.dataimportexport.xml.Graph;
import org.callalin.lam.dis.etc.dataimportexport.xml.Source;

/**
 * An XML source.
 *
 * This is a complex type.
 */
public class SourceImpl extends XmlComplexContentImpl implements Source
{
    /**
     * Kept at 1L. Changing it breaks deserialization of instances serialized under the current
     * value.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * All names use the empty namespace URI, so the child elements are matched unqualified. A
     * document that puts these children in a namespace will not be found by any accessor.
     */
    private static final javax.xml.namespace.QName INFO$0 = 
        new javax.xml.namespace.QName("", "info");
    private static final javax.xml.namespace.QName MAGNITUDEWAVELENGTH$1 = 
        new javax.xml.namespace.QName("", "magnitudeWavelength");
    private static final javax.xml.namespace.QName EMISSIONLINEWAVELENGTH$2 = 
        new javax.xml.namespace.QName("", "emissionLineWavelength");
    private static final javax.xml.namespace.QName EMISSIONLINEFWHM$3 = 
        new javax.xml.namespace.QName("", "emissionLineFwhm");
    private static final javax.xml.namespace.QName EXTENDEDSOURCEPROFILE$4 = 
        new javax.xml.namespace.QName("", "extendedSourceProfile");
    private static final javax.xml.namespace.QName EXTENDEDSOURCERADIUS$5 = 
        new javax.xml.namespace.QName("", "extendedSourceRadius");
    private static final javax.xml.namespace.QName MAGNITUDE$6 = 
        new javax.xml.namespace.QName("", "magnitude");
    private static final javax.xml.namespace.QName REDSHIFT$7 = 
        new javax.xml.namespace.QName("", "redshift");
    private static final javax.xml.namespace.QName TEMPERATURE$8 = 
        new javax.xml.namespace.QName("", "temperature");
    private static final javax.xml.namespace.QName SPATIALDISTRIBUTIONTYPE$9 = 
        new javax.xml.namespace.QName("", "spatialDistributionType");
    private static final javax.xml.namespace.QName SPECTRALDISTRIBUTIONTYPE$10 = 
        new javax.xml.namespace.QName("", "spectralDistributionType");
    private static final javax.xml.namespace.QName SPECTRALDISTRIBUTIONTEMPLATE$11 = 
        new javax.xml.namespace.QName("", "spectralDistributionTemplate");
    private static final javax.xml.namespace.QName EMISSIONLINEFLUX$12 = 
        new javax.xml.namespace.QName("", "emissionLineFlux");
    private static final javax.xml.namespace.QName EXTENDEDMAGNITUDETYPE$13 = 
        new javax.xml.namespace.QName("", "extendedMagnitudeType");
    
    
    /**
     * Constructor
     *
     * @param sType The schema type of this element
     */
    public SourceImpl(final SchemaType sType)
    {
        // The schema type passed in decides how the store types the children that
        // find_element_user and add_element_user hand back. The casts below depend on it matching
        // the Source schema.
        super(sType);
    }
    
    
    /**
     * Gets the "info" element
     *
     * @return A ComponentInfo object's reference
     */
    @Override // Documented in Source
    public ComponentInfo getInfo()
    {
        // Every accessor locks the store's shared monitor, so access is serialized with any other
        // XmlBeans object in the same document, not only this one.
        synchronized (monitor())
        {
            // Checked before touching the store, so a detached element fails here rather than
            // reading or writing a node that is no longer in any document.
            check_orphaned();
            ComponentInfo target = null;
            // Index 0 asks for the first "info" child only. If none exists the store yields null,
            // so a missing element comes back as null and never as an empty placeholder.
            target = (ComponentInfo)get_store().find_element_user(INFO$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "info" element
     *
     * @param info A ComponentInfo object's reference
     */
    @Override // Documented in Source
    public void setInfo(final ComponentInfo info)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ComponentInfo target = null;
            // This is a set-or-create step. An existing first "info" child is reused, so repeated
            // calls keep a single element instead of appending one per call.
            target = (ComponentInfo)get_store().find_element_user(INFO$0, 0);
            if (target == null)
            {
                target = (ComponentInfo)get_store().add_element_user(INFO$0);
            }
            // The argument's content is copied into the stored child through set. Later changes to
            // the caller's object do not reach this document, and the returned child is not the
            // argument itself.
            target.set(info);
        }
    }


    /**
     * Appends and returns a new empty "info" element
     *
     * @return A new ComponentInfo object
     */
    @Override // Documented in Source
    public ComponentInfo addNewInfo()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ComponentInfo target = null;
            // This step always appends, even when an "info" element already exists. Calling it on
            // a populated source leaves two "info" children, and the getter still reads only the
            // first.
            target = (ComponentInfo)get_store().add_element_user(INFO$0);
            return target;
        }
    }
    

    /**
     * Gets the "magnitudeWavelength" element
     *
     * @return A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public DoubleUnit getMagnitudeWavelength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The same first-child rule as "info" applies. A null result means the element is
            // absent, not that it holds a zero value.
            target = (DoubleUnit)get_store().find_element_user(MAGNITUDEWAVELENGTH$1, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "magnitudeWavelength" element
     *
     * @param magnitudeWavelength A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public void setMagnitudeWavelength(final DoubleUnit magnitudeWavelength)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(MAGNITUDEWAVELENGTH$1, 0);
            if (target == null)
            {
                // The element is created only when missing, so the setter is idempotent in element
                // count.
                target = (DoubleUnit)get_store().add_element_user(MAGNITUDEWAVELENGTH$1);
            }
            target.set(magnitudeWavelength);
        }
    }


    /**
     * Appends and returns a new empty "magnitudeWavelength" element
     *
     * @return A new DoubleUnit object
     */
    @Override // Documented in Source
    public DoubleUnit addNewMagnitudeWavelength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // A second call leaves two "magnitudeWavelength" children. The getter and setter keep
            // working on the first one only.
            target = (DoubleUnit)get_store().add_element_user(MAGNITUDEWAVELENGTH$1);
            return target;
        }
    }
    

    /**
     * Gets the "emissionLineWavelength" element
     *
     * @return A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public DoubleUnit getEmissionLineWavelength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The same lookup pattern applies. A null result means no "emissionLineWavelength"
            // child is present.
            target = (DoubleUnit)get_store().find_element_user(EMISSIONLINEWAVELENGTH$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "emissionLineWavelength" element
     *
     * @param emissionLineWavelength A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public void setEmissionLineWavelength(final DoubleUnit emissionLineWavelength)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(EMISSIONLINEWAVELENGTH$2, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(EMISSIONLINEWAVELENGTH$2);
            }
            target.set(emissionLineWavelength);
        }
    }


    /**
     * Appends and returns a new empty "emissionLineWavelength" element
     *
     * @return A new DoubleUnit object
     */
    @Override // Documented in Source
    public DoubleUnit addNewEmissionLineWavelength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends without checking for an existing element.
            target = (DoubleUnit)get_store().add_element_user(EMISSIONLINEWAVELENGTH$2);
            return target;
        }
    }
    

    /**
     * Gets the "emissionLineFwhm" element
     *
     * @return A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public DoubleUnit getEmissionLineFwhm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The same lookup pattern applies. A null result means no "emissionLineFwhm" child is
            // present.
            target = (DoubleUnit)get_store().find_element_user(EMISSIONLINEFWHM$3, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "emissionLineFwhm" element
     *
     * @param emissionLineFwhm A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public void setEmissionLineFwhm(final DoubleUnit emissionLineFwhm)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(EMISSIONLINEFWHM$3, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(EMISSIONLINEFWHM$3);
            }
            target.set(emissionLineFwhm);
        }
    }


    /**
     * Appends and returns a new empty "emissionLineFwhm" element
     *
     * @return A new DoubleUnit object
     */
    @Override // Documented in Source
    public DoubleUnit addNewEmissionLineFwhm()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends without checking for an existing element.
            target = (DoubleUnit)get_store().add_element_user(EMISSIONLINEFWHM$3);
            return target;
        }
    }
    

    /**
     * Gets the "extendedSourceProfile" element
     *
     * @return A String object's reference
     */
    @Override // Documented in Source
    public String getExtendedSourceProfile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A string-valued element is read as a SimpleValue. The getter returns its text, while
            // xgetExtendedSourceProfile returns the XmlString node itself.
            target = (SimpleValue)get_store().find_element_user(EXTENDEDSOURCEPROFILE$4, 0);
            if (target == null)
            {
                return null;
            }
            // The returned text is a snapshot. Changing the String has no effect on the document,
            // and setExtendedSourceProfile must be used to write it back.
            return target.getStringValue();
        }
    }
    

    /**
     * Gets (as xml) the "extendedSourceProfile" element
     *
     * @return An XmlString object's reference
     */
    @Override // Documented in Source
    public XmlString xgetExtendedSourceProfile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Unlike the plain getter, this hands out the live node. Edits made through it change
            // the document directly, and it is null when the element is absent.
            target = (XmlString)get_store().find_element_user(EXTENDEDSOURCEPROFILE$4, 0);
            return target;
        }
    }
    

    /**
     * Sets the "extendedSourceProfile" element
     *
     * @param extendedSourceProfile A String object's reference
     */
    @Override // Documented in Source
    public void setExtendedSourceProfile(final String extendedSourceProfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(EXTENDEDSOURCEPROFILE$4, 0);
            if (target == null)
            {
                // A string setter on an absent element first appends it, so setting a value always
                // leaves exactly the first element holding it.
                target = (SimpleValue)get_store().add_element_user(EXTENDEDSOURCEPROFILE$4);
            }
            target.setStringValue(extendedSourceProfile);
        }
    }
    

    /**
     * Sets (as xml) the "extendedSourceProfile" element
     *
     * @param extendedSourceProfile An XmlString object's reference
     */
    @Override // Documented in Source
    public void xsetExtendedSourceProfile(final XmlString extendedSourceProfile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(EXTENDEDSOURCEPROFILE$4, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(EXTENDEDSOURCEPROFILE$4);
            }
            // xset copies the value of the given XmlString into the stored node, the same way the
            // String setter writes text.
            target.set(extendedSourceProfile);
        }
    }
    

    /**
     * Gets the "extendedSourceRadius" element
     *
     * @return A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public DoubleUnit getExtendedSourceRadius()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The same lookup pattern applies. A null result means no "extendedSourceRadius" child
            // is present.
            target = (DoubleUnit)get_store().find_element_user(EXTENDEDSOURCERADIUS$5, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "extendedSourceRadius" element
     *
     * @param extendedSourceRadius A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public void setExtendedSourceRadius(final DoubleUnit extendedSourceRadius)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(EXTENDEDSOURCERADIUS$5, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(EXTENDEDSOURCERADIUS$5);
            }
            target.set(extendedSourceRadius);
        }
    }


    /**
     * Appends and returns a new empty "extendedSourceRadius" element
     *
     * @return A new DoubleUnit object
     */
    @Override // Documented in Source
    public DoubleUnit addNewExtendedSourceRadius()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends without checking for an existing element.
            target = (DoubleUnit)get_store().add_element_user(EXTENDEDSOURCERADIUS$5);
            return target;
        }
    }
    

    /**
     * Gets the "magnitude" element
     *
     * @return A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public DoubleUnit getMagnitude()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The same lookup pattern applies. A null result means no "magnitude" child is
            // present.
            target = (DoubleUnit)get_store().find_element_user(MAGNITUDE$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "magnitude" element
     *
     * @param magnitude A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public void setMagnitude(final DoubleUnit magnitude)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(MAGNITUDE$6, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(MAGNITUDE$6);
            }
            target.set(magnitude);
        }
    }


    /**
     * Appends and returns a new empty "magnitude" element
     *
     * @return A new DoubleUnit object
     */
    @Override // Documented in Source
    public DoubleUnit addNewMagnitude()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends without checking for an existing element.
            target = (DoubleUnit)get_store().add_element_user(MAGNITUDE$6);
            return target;
        }
    }
    

    /**
     * Gets the "redshift" element
     *
     * @return A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public DoubleUnit getRedshift()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The same lookup pattern applies. A null result means no "redshift" child is present.
            target = (DoubleUnit)get_store().find_element_user(REDSHIFT$7, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "redshift" element
     *
     * @param redshift A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public void setRedshift(final DoubleUnit redshift)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(REDSHIFT$7, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(REDSHIFT$7);
            }
            target.set(redshift);
        }
    }


    /**
     * Appends and returns a new empty "redshift" element
     *
     * @return A DoubleUnit object
     */
    @Override // Documented in Source
    public DoubleUnit addNewRedshift()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends without checking for an existing element.
            target = (DoubleUnit)get_store().add_element_user(REDSHIFT$7);
            return target;
        }
    }
    

    /**
     * Gets the "temperature" element
     *
     * @return A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public DoubleUnit getTemperature()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The same lookup pattern applies. A null result means no "temperature" child is
            // present.
            target = (DoubleUnit)get_store().find_element_user(TEMPERATURE$8, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "temperature" element
     *
     * @param temperature A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public void setTemperature(final DoubleUnit temperature)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(TEMPERATURE$8, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(TEMPERATURE$8);
            }
            target.set(temperature);
        }
    }


    /**
     * Appends and returns a new empty "temperature" element
     *
     * @return A new DoubleUnit object
     */
    @Override // Documented in Source
    public DoubleUnit addNewTemperature()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends without checking for an existing element.
            target = (DoubleUnit)get_store().add_element_user(TEMPERATURE$8);
            return target;
        }
    }
    

    /**
     * Gets the "spatialDistributionType" element
     *
     * @return A String object's reference
     */
    @Override // Documented in Source
    public String getSpatialDistributionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Read as text. A null result means the element is absent, which is distinct from an
            // element with empty text.
            target = (SimpleValue)get_store().find_element_user(SPATIALDISTRIBUTIONTYPE$9, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    

    /**
     * Gets (as xml) the "spatialDistributionType" element
     *
     * @return A XmlString object's reference
     */
    @Override // Documented in Source
    public XmlString xgetSpatialDistributionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the live node, or null when the element is absent.
            target = (XmlString)get_store().find_element_user(SPATIALDISTRIBUTIONTYPE$9, 0);
            return target;
        }
    }
    

    /**
     * Sets the "spatialDistributionType" element
     *
     * @param spatialDistributionType A String object's reference
     */
    @Override // Documented in Source
    public void setSpatialDistributionType(final String spatialDistributionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SPATIALDISTRIBUTIONTYPE$9, 0);
            if (target == null)
            {
                // Creates the element on first write, so a later getter finds it at index 0.
                target = (SimpleValue)get_store().add_element_user(SPATIALDISTRIBUTIONTYPE$9);
            }
            target.setStringValue(spatialDistributionType);
        }
    }
    

    /**
     * Sets (as xml) the "spatialDistributionType" element
     *
     * @param spatialDistributionType An XmlString object's reference
     */
    @Override // Documented in Source
    public void xsetSpatialDistributionType(final XmlString spatialDistributionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(SPATIALDISTRIBUTIONTYPE$9, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(SPATIALDISTRIBUTIONTYPE$9);
            }
            target.set(spatialDistributionType);
        }
    }
    

    /**
     * Gets the "spectralDistributionType" element
     *
     * @return A String object's reference
     */
    @Override // Documented in Source
    public String getSpectralDistributionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Read as text. A null result means the element is absent, which is distinct from an
            // element with empty text.
            target = (SimpleValue)get_store().find_element_user(SPECTRALDISTRIBUTIONTYPE$10, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    

    /**
     * Gets (as xml) the "spectralDistributionType" element
     *
     * @return A XmlString object's reference
     */
    @Override // Documented in Source
    public XmlString xgetSpectralDistributionType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the live node, or null when the element is absent.
            target = (XmlString)get_store().find_element_user(SPECTRALDISTRIBUTIONTYPE$10, 0);
            return target;
        }
    }
    

    /**
     * Sets the "spectralDistributionType" element
     *
     * @param spectralDistributionType A String object's reference
     */
    @Override // Documented in Source
    public void setSpectralDistributionType(final String spectralDistributionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SPECTRALDISTRIBUTIONTYPE$10, 0);
            if (target == null)
            {
                // Creates the element on first write, so a later getter finds it at index 0.
                target = (SimpleValue)get_store().add_element_user(SPECTRALDISTRIBUTIONTYPE$10);
            }
            target.setStringValue(spectralDistributionType);
        }
    }
    

    /**
     * Sets (as xml) the "spectralDistributionType" element
     *
     * @param spectralDistributionType An XmlString object's reference
     */
    @Override // Documented in Source
    public void xsetSpectralDistributionType(final XmlString spectralDistributionType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(SPECTRALDISTRIBUTIONTYPE$10, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(SPECTRALDISTRIBUTIONTYPE$10);
            }
            target.set(spectralDistributionType);
        }
    }
    

    /**
     * Gets the "spectralDistributionTemplate" element
     *
     * @return A Graph object's reference
     */
    @Override // Documented in Source
    public Graph getSpectralDistributionTemplate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // The same first-child rule applies. A null result means no template is present, which
            // matches isSetSpectralDistributionTemplate returning false.
            target = (Graph)get_store().find_element_user(SPECTRALDISTRIBUTIONTEMPLATE$11, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    

    /**
     * True if has "spectralDistributionTemplate" element
     *
     * @return True if has "spectralDistributionTemplate" element
     */
    @Override // Documented in Source
    public boolean isSetSpectralDistributionTemplate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is tested by count rather than by reading, so this returns true even when
            // the first template element is empty.
            return get_store().count_elements(SPECTRALDISTRIBUTIONTEMPLATE$11) != 0;
        }
    }


    /**
     * Sets the "spectralDistributionTemplate" element
     *
     * @param spectralDistributionTemplate A Graph object's reference
     */
    @Override // Documented in Source
    public void setSpectralDistributionTemplate(final Graph spectralDistributionTemplate)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            target = (Graph)get_store().find_element_user(SPECTRALDISTRIBUTIONTEMPLATE$11, 0);
            if (target == null)
            {
                // After an unset, the next set recreates the element here, so set and unset can
                // alternate on the same source.
                target = (Graph)get_store().add_element_user(SPECTRALDISTRIBUTIONTEMPLATE$11);
            }
            target.set(spectralDistributionTemplate);
        }
    }


    /**
     * Appends and returns a new empty "spectralDistributionTemplate" element
     *
     * @return A new Graph object
     */
    @Override // Documented in Source
    public Graph addNewSpectralDistributionTemplate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Graph target = null;
            // Appends unconditionally, like the other addNew methods. Call it on a source without
            // a template to keep a single child.
            target = (Graph)get_store().add_element_user(SPECTRALDISTRIBUTIONTEMPLATE$11);
            return target;
        }
    }
    

    /**
     * Unset the "spectralDistributionTemplate" element
     */
    @Override // Documented in Source
    public void unsetSpectralDistributionTemplate()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first "spectralDistributionTemplate" child. Any extra children
            // added through addNewSpectralDistributionTemplate stay in place, and isSet stays true
            // while they remain.
            get_store().remove_element(SPECTRALDISTRIBUTIONTEMPLATE$11, 0);
        }
    }
    

    /**
     * Gets the "emissionLineFlux" element
     *
     * @return A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public DoubleUnit getEmissionLineFlux()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // The same lookup pattern applies. A null result means no "emissionLineFlux" child is
            // present.
            target = (DoubleUnit)get_store().find_element_user(EMISSIONLINEFLUX$12, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }


    /**
     * Sets the "emissionLineFlux" element
     *
     * @param emissionLineFlux A DoubleUnit object's reference
     */
    @Override // Documented in Source
    public void setEmissionLineFlux(final DoubleUnit emissionLineFlux)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            target = (DoubleUnit)get_store().find_element_user(EMISSIONLINEFLUX$12, 0);
            if (target == null)
            {
                target = (DoubleUnit)get_store().add_element_user(EMISSIONLINEFLUX$12);
            }
            target.set(emissionLineFlux);
        }
    }


    /**
     * Appends and returns a new empty "emissionLineFlux" element
     *
     * @return A new DoubleUnit object
     */
    @Override // Documented in Source
    public DoubleUnit addNewEmissionLineFlux()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DoubleUnit target = null;
            // Appends without checking for an existing element.
            target = (DoubleUnit)get_store().add_element_user(EMISSIONLINEFLUX$12);
            return target;
        }
    }
    

    /**
     * Gets the "extendedMagnitudeType" element
     *
     * @return A String object's reference
     */
    @Override // Documented in Source
    public String getExtendedMagnitudeType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Read as text. A null result means the element is absent, which is distinct from an
            // element with empty text.
            target = (SimpleValue)get_store().find_element_user(EXTENDEDMAGNITUDETYPE$13, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    

    /**
     * Gets (as xml) the "extendedMagnitudeType" element
     *
     * @return A XmlString object's reference
     */
    @Override // Documented in Source
    public XmlString xgetExtendedMagnitudeType()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the live node, or null when the element is absent.
            target = (XmlString)get_store().find_element_user(EXTENDEDMAGNITUDETYPE$13, 0);
            return target;
        }
    }
    

    /**
     * Sets the "extendedMagnitudeType" element
     *
     * @param extendedMagnitudeType A String object's reference
     */
    @Override // Documented in Source
    public void setExtendedMagnitudeType(final String extendedMagnitudeType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(EXTENDEDMAGNITUDETYPE$13, 0);
            if (target == null)
            {
                // Creates the element on first write, so a later getter finds it at index 0.
                target = (SimpleValue)get_store().add_element_user(EXTENDEDMAGNITUDETYPE$13);
            }
            target.setStringValue(extendedMagnitudeType);
        }
    }
    

    /**
     * Sets (as xml) the "extendedMagnitudeType" element
     *
     * @param extendedMagnitudeType An XmlString object's reference
     */
    @Override // Documented in Source
    public void xsetExtendedMagnitudeType(final XmlString extendedMagnitudeType)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(EXTENDEDMAGNITUDETYPE$13, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(EXTENDEDMAGNITUDETYPE$13);
            }
            // Copies the given XmlString's value into the stored node rather than linking the two
            // objects.
            target.set(extendedMagnitudeType);
        }
    }
    
}

/*
 * Wraps a document whose root content is one unqualified site element, and gives get, set and
 * append access to it through the XMLBeans store. Each method takes the lock from monitor(), calls
 * check_orphaned() so a detached object fails before the store is touched, and then finds or adds
 * the site child by its name.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.Site;
import org.callalin.lam.dis.etc.dataimportexport.xml.SiteDocument;

public class SiteDocumentImpl extends XmlComplexContentImpl implements SiteDocument
{
    private static final long serialVersionUID = 1L;
    
    public SiteDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The namespace URI is empty, so only an unqualified site element matches this name.
     */
    private static final QName SITE$0 = new QName("", "site");
    
    @Override
    public Site getSite()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Site target = null;
            target = (Site)get_store().find_element_user(SITE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setSite(Site site)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Site target = null;
            // Reuses the first site element if there is one and appends one only when none exists,
            // so repeated calls overwrite the same child.
            target = (Site)get_store().find_element_user(SITE$0, 0);
            if (target == null)
            {
                target = (Site)get_store().add_element_user(SITE$0);
            }
            // set copies the argument's content into the stored element; the passed object is not
            // attached to this document.
            target.set(site);
        }
    }
    
    @Override
    public Site addNewSite()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Site target = null;
            // Appends unconditionally, so a second call leaves two site elements, and getSite
            // still returns the first one.
            target = (Site)get_store().add_element_user(SITE$0);
            return target;
        }
    }
}

/*
 * Wraps a document whose root content is one unqualified source element, and gives get, set and
 * append access to it through the XMLBeans store. Each method holds the monitor() lock and calls
 * check_orphaned() before it finds or adds the source child by name, as the site document does.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.callalin.lam.dis.etc.dataimportexport.xml.Source;
import org.callalin.lam.dis.etc.dataimportexport.xml.SourceDocument;

public class SourceDocumentImpl extends XmlComplexContentImpl implements SourceDocument
{
    private static final long serialVersionUID = 1L;
    
    public SourceDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The namespace URI is empty, so only an unqualified source element is matched.
     */
    private static final QName SOURCE$0 = new QName("", "source");
    
    @Override
    public Source getSource()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Source target = null;
            // Index 0 returns the first source element; null means the document has none.
            target = (Source)get_store().find_element_user(SOURCE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    @Override
    public void setSource(Source source)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Source target = null;
            // Reuses the first source element and creates one only when it is missing, so repeated
            // calls do not add duplicates.
            target = (Source)get_store().find_element_user(SOURCE$0, 0);
            if (target == null)
            {
                target = (Source)get_store().add_element_user(SOURCE$0);
            }
            // Copies the argument's content into the stored element rather than attaching the
            // passed object.
            target.set(source);
        }
    }
    
    @Override
    public Source addNewSource()
    {
        synchronized (monitor())
        {
            check_orphaned();
            Source target = null;
            // Appends without checking, so calling it after setSource leaves two source elements,
            // and getSource returns the first.
            target = (Source)get_store().add_element_user(SOURCE$0);
            return target;
        }
    }
}

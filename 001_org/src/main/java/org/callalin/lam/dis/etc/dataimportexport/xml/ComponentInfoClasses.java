/*
 * Caches the ComponentInfo Class for the schema type lookup and rethrows ClassNotFoundException as
 * NoClassDefFoundError, keeping the cause.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;

class ComponentInfoClasses
{
    static Class componentInfoClass;

    /**
     * Loads the class with the given name.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }


}

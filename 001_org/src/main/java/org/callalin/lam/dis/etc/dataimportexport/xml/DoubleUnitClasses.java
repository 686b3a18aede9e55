/*
 * Holds the lazily cached DoubleUnit Class, used to reach its class loader, and turns a failed
 * lookup into NoClassDefFoundError.
 */
package org.callalin.lam.dis.etc.dataimportexport.xml;

class DoubleUnitClasses
{
    static Class doubleUnitClass;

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

package schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F;

/**
 * A utility class for building the default type system.
 * This class should be treated as a black box; its /only/ contract is to
 * provide a static field:
 * <pre>public static SchemaTypeSystem typeSystem;</pre>
 * where the actual run time type of the object stored in this field is
 * <code>org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl</code>.
 */
 @SuppressWarnings({ "rawtypes", "unchecked", "all" })
public class TypeSystemHolder
{
    // Built once during class initialization; any failure in loadTypeSystem surfaces as an error
    // when this class is first initialized.
    public static final org.apache.xmlbeans.SchemaTypeSystem typeSystem = loadTypeSystem();

 @SuppressWarnings("all")
    private TypeSystemHolder() { }

    private static final org.apache.xmlbeans.SchemaTypeSystem loadTypeSystem() {
        try {
            // Loads the implementation through this holder's own class loader, initializes it, and
            // calls its one-argument constructor taking a Class, passing this holder class itself.
            return (org.apache.xmlbeans.SchemaTypeSystem)
                Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, (typeSystemHolderClass == null ? (typeSystemHolderClass = lookupClass("schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F.TypeSystemHolder")) : typeSystemHolderClass).getClassLoader()). 
                        getConstructor((classClass == null ? (classClass = lookupClass("java.lang.Class")) : classClass)).newInstance(typeSystemHolderClass == null ? (typeSystemHolderClass = lookupClass("schemaorg_apache_xmlbeans.system.sCF658226FCE8387FD3C82F8A9EBA922F.TypeSystemHolder")) : typeSystemHolderClass);

        } catch(ClassNotFoundException cnfe) {
            // Only when the implementation class cannot be found by that loader.
            throw new RuntimeException(
                "Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make" +
                " sure xbean.jar is on the classpath.", cnfe);

        } catch(Exception e) {
            // Any other reflective failure, such as no matching constructor or an exception thrown
            // from it, is wrapped with its cause.
            throw new RuntimeException(
                "Could not instantiate SchemaTypeSystemImpl (" + e.toString() +
                "): is the version of xbean.jar correct?", e);
        }
    }

    // Lazily resolved class references used by loadTypeSystem
    static Class typeSystemHolderClass;
    // No initializers here, so values cached while typeSystem is being initialized are never reset
    // to null.
    static Class classClass;
    static Class lookupClass(String name) {
        // Rethrows as an Error, keeping the ClassNotFoundException as its cause.
        try { return Class.forName(name); } catch(ClassNotFoundException cnfe) {throw(NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe); }
    }

    
    
}

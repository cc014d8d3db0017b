// Stand-in for ADF's class utilities (oracle.adf.share.common): the class loader of a class.
package oracle.adf.share.common;

public final class ClassUtils {
    private ClassUtils() {
    }

    /** The loader that defined the class, or the context (then system) loader for bootstrap classes. */
    public static ClassLoader getClassLoader(Class cls) {
        ClassLoader cl = cls.getClassLoader();
        if (cl == null)
            cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : ClassLoader.getSystemClassLoader();
    }
}

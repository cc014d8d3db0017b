// Stand-in for the extension API's lazy class reference (javax.ide.util): a class name and the loader to load it.
package javax.ide.util;

public final class MetaClass {
    private final ClassLoader mLoader;
    private final String mClassName;

    public MetaClass(ClassLoader loader, String className) {
        mLoader = loader;
        mClassName = className;
    }

    public String getClassName() {
        return mClassName;
    }

    public ClassLoader getClassLoader() {
        return mLoader;
    }

    public Class<?> toClass() throws ClassNotFoundException {
        return Class.forName(mClassName, true, mLoader);
    }

    /** A new object of the class (public no-arg constructor). */
    public Object newInstance() throws ReflectiveOperationException {
        return toClass().getDeclaredConstructor().newInstance();
    }
}

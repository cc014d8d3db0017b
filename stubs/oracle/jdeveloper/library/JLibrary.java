// Stand-in for the IDE's library definition (oracle.jdeveloper.library): a named Java class path.
package oracle.jdeveloper.library;

import oracle.ide.net.URLPath;

public class JLibrary {
    private final String mName;
    private final URLPath mClassPath;

    JLibrary(String name, URLPath classPath) {
        mName = name;
        mClassPath = classPath;
    }

    public String getName() {
        return mName;
    }

    public URLPath getClassPath() {
        return mClassPath;
    }
}

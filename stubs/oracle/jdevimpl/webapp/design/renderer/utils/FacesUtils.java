// Stand-in for the visual editor's JSF helpers (oracle.jdevimpl.webapp.design.renderer.utils).
package oracle.jdevimpl.webapp.design.renderer.utils;

import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;

public class FacesUtils {
    private FacesUtils() {
    }

    /** The named class as the page's design time sees it, or null when it is not on the class path. */
    public static Class getActionClass(DesignTimeDocumentContext docContext, String className) {
        try {
            return Class.forName(className, false, Thread.currentThread().getContextClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        } catch (LinkageError e) {
            return null;
        }
    }
}

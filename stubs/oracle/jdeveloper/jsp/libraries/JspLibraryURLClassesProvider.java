// Stand-in for the IDE's JSP library class path contributor (oracle.jdeveloper.jsp.libraries).
package oracle.jdeveloper.jsp.libraries;

import java.net.URL;
import java.util.Collection;

import oracle.ide.Context;

public interface JspLibraryURLClassesProvider {
    /** Extra class path entries for the tag library, given the entries collected so far. */
    Collection<URL> getAdditionalClasses(JspLibrary library, Context context, Collection<URL> currentClasses);
}

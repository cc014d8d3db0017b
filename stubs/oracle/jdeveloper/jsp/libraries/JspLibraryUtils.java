// Stand-in for the IDE's JSP library helpers (oracle.jdeveloper.jsp.libraries): finds a project's tag library by URI.
package oracle.jdeveloper.jsp.libraries;

import oracle.ide.model.Project;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries;

public class JspLibraryUtils {
    private JspLibraryUtils() {
    }

    /** The project's JSP tag library with that URI, or null. */
    public static JspLibrary getTagLibrary(String uri, Project project) {
        for (JspLibrary lib : ProjectTagLibraries.getInstance(project).getLibraries(project))
            if (uri.equals(lib.getURI()))
                return lib;
        return null;
    }
}

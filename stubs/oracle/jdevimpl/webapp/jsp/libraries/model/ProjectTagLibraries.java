// Stand-in for the IDE's project tag library list (oracle.jdevimpl.webapp.jsp.libraries.model): the "jspTagLibraries" list of the project's properties.
package oracle.jdevimpl.webapp.jsp.libraries.model;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.model.JProjectUtil;

public class ProjectTagLibraries {
    /** Project property: the list of JSP tag library entries (uri, name, prefix, runInEditor). */
    public static final String JSP_TAG_LIBRARIES = "jspTagLibraries";

    private ProjectTagLibraries() {
    }

    public static ProjectTagLibraries getInstance(Project project) {
        return new ProjectTagLibraries();
    }

    /** A snapshot of the project's JSP tag libraries. */
    public List<JspLibrary> getLibraries(Project project) {
        List<JspLibrary> libs = new ArrayList<JspLibrary>();
        ListStructure list = project.getProperties().getListStructure(JSP_TAG_LIBRARIES);
        for (int i = 0; list != null && i < list.size(); i++)
            if (list.get(i) instanceof HashStructure)
                libs.add(new JspLibrary((HashStructure) list.get(i), project));
        return libs;
    }

    /** Removes the library with the same URI from the project and saves it. */
    public void removeLibrary(JspLibrary library, Project project) {
        ListStructure list = project.getProperties().getListStructure(JSP_TAG_LIBRARIES);
        for (int i = 0; list != null && i < list.size(); i++) {
            Object o = list.get(i);
            if (o instanceof HashStructure && library.getURI().equals(((HashStructure) o).getString("uri"))) {
                list.remove(i);
                JProjectUtil.saveProject(project);
                return;
            }
        }
    }
}

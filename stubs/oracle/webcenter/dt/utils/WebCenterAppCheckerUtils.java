// Stand-in for WebCenter's application checks (oracle.webcenter.dt.utils): what adf-config.xml and the project data contain.
package oracle.webcenter.dt.utils;

import oracle.ide.model.Project;
import oracle.javatools.data.ListStructure;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.war.ProjectModel;
import oracle.webcenter.internal.dt.config.AdfConfigManager;

import org.w3c.dom.Document;

public class WebCenterAppCheckerUtils {
    private WebCenterAppCheckerUtils() {
    }

    /** Whether adf-config.xml holds an element {namespace}localName (anywhere). */
    public static boolean adfConfigElementExists(ConfigurationContext ctx, String localName, String namespace) {
        try {
            AdfConfigManager mgr = new AdfConfigManager(ctx);
            Document doc = mgr.getAdfConfigDocument();
            return doc != null && mgr.getElement(doc, namespace, localName) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the project lists that JSP tag library: mode 2 by name, mode 3 by URI, other modes either. */
    public static boolean jspLibExists(Project project, String key, int mode) {
        return ProjectModel.findTagLibrary(project, ProjectModel.JSP_TAG_LIBRARIES, key, mode) != null;
    }

    /** Whether the project lists that library. */
    public static boolean libExists(Project project, String name) {
        ListStructure libs = project == null ? null : project.getProperties().getListStructure(ProjectModel.LIBRARIES);
        return libs != null && libs.contains(name);
    }
}

// Stand-in for WebCenter's project model (oracle.webcenter.dt.config.war): adds libraries and JSP/Facelet tag libraries to the project's data (.jpr).
package oracle.webcenter.dt.config.war;

import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.webcenter.dt.config.ConfigurationContext;

public class ProjectModel {
    public static final String LIBRARIES = "libraries";
    public static final String JSP_TAG_LIBRARIES = "jspTagLibraries";
    public static final String FACELET_TAG_LIBRARIES = "faceletTagLibraries";
    /** Display name and prefix of the tag libraries that get added, by URI. */
    private static final String[][] TAG_LIBS = {
        { "http://xmlns.oracle.com/adf/faces/portlet", "Portlet Client Components", "adfp" },
        { "http://xmlns.oracle.com/adf/faces/portlet/html", "Portlet Client HTML Components", "adfph" },
        { "http://xmlns.oracle.com/adf/faces/rich", "ADF Faces Components", "af" },
        { "http://myfaces.apache.org/trinidad", "Trinidad Components", "tr" } };

    public ProjectModel() {
    }

    public void addLibrary(ConfigurationContext ctx, String[] libraries) throws Exception {
        Project project = ctx.getProject();
        ListStructure list = project.getProperties().getOrCreateListStructure(LIBRARIES);
        boolean changed = false;
        for (String lib : libraries) {
            if (!list.contains(lib)) {
                list.add(lib);
                changed = true;
            }
        }
        if (changed) {
            project.save();
        }
    }

    public void addJspTagLibrary(ConfigurationContext ctx, String uri) throws Exception {
        addTagLibrary(ctx.getProject(), JSP_TAG_LIBRARIES, uri);
    }

    public void addFaceletTagLibrary(ConfigurationContext ctx, String uri) throws Exception {
        addTagLibrary(ctx.getProject(), FACELET_TAG_LIBRARIES, uri);
    }

    /** Adds {uri, name, prefix, runInEditor=true} to the list unless the URI is there; an existing entry is set to run in the editor. */
    private static void addTagLibrary(Project project, String listKey, String uri) throws Exception {
        HashStructure lib = findTagLibrary(project, listKey, uri, 3);
        if (lib == null) {
            String name = uri;
            String prefix = uri.substring(uri.lastIndexOf('/') + 1);
            for (String[] t : TAG_LIBS) {
                if (t[0].equals(uri)) {
                    name = t[1];
                    prefix = t[2];
                }
            }
            lib = HashStructure.newInstance();
            lib.putString("uri", uri);
            lib.putString("name", name);
            lib.putString("prefix", prefix);
            project.getProperties().getOrCreateListStructure(listKey).add(lib);
        } else if ("true".equals(lib.getString("runInEditor"))) {
            return;
        }
        lib.putString("runInEditor", "true");
        project.save();
    }

    /** The tag library entry of the list matching key by name (mode 2) or by URI (mode 3; any other mode: either), or null. */
    public static HashStructure findTagLibrary(Project project, String listKey, String key, int mode) {
        ListStructure list = project == null ? null : project.getProperties().getListStructure(listKey);
        if (list == null) {
            return null;
        }
        for (Object o : list) {
            if (o instanceof HashStructure) {
                HashStructure h = (HashStructure)o;
                if ((mode != 3 && key.equals(h.getString("name"))) || (mode != 2 && key.equals(h.getString("uri")))) {
                    return h;
                }
            }
        }
        return null;
    }
}

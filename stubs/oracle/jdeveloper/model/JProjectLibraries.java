// Stand-in for the IDE's project library list (oracle.jdeveloper.model): the "libraries" list of the project's properties.
package oracle.jdeveloper.model;

import oracle.ide.model.Project;
import oracle.javatools.data.ListStructure;

public class JProjectLibraries {
    /** Project property: the list of library names. */
    public static final String LIBRARIES = "libraries";
    private final Project mProject;

    private JProjectLibraries(Project project) {
        mProject = project;
    }

    public static JProjectLibraries getInstance(Project project) {
        return new JProjectLibraries(project);
    }

    /** Removes the library and saves the project; false when the project did not have it. */
    public boolean removeLibrary(String name) {
        ListStructure list = mProject.getProperties().getListStructure(LIBRARIES);
        if (list == null)
            return false;
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.get(i))) {
                list.remove(i);
                JProjectUtil.saveProject(mProject);
                return true;
            }
        }
        return false;
    }

    /** Appends the library (once) and saves the project. */
    public void addLibrary(String name) {
        ListStructure list = mProject.getProperties().getOrCreateListStructure(LIBRARIES);
        for (int i = 0; i < list.size(); i++)
            if (name.equals(list.get(i)))
                return;
        list.add(name);
        JProjectUtil.saveProject(mProject);
    }
}

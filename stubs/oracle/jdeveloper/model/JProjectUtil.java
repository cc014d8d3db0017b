// Stand-in for the IDE's project helpers (oracle.jdeveloper.model): library list edits and saving of project data.
package oracle.jdeveloper.model;

import java.io.IOException;
import java.io.UncheckedIOException;

import oracle.ide.model.Project;

public class JProjectUtil {
    private JProjectUtil() {
    }

    /** Removes the named libraries from the project's library list. */
    public static void removeLibraries(Project project, String[] names) {
        JProjectLibraries libs = JProjectLibraries.getInstance(project);
        for (String name : names)
            libs.removeLibrary(name);
    }

    /** Marks the project changed and writes its .jpr. */
    public static void saveProject(Project project) {
        if (project == null)
            return;
        project.markDirty(true);
        try {
            project.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

// Stand-in for the IDE's project J2EE settings (oracle.jdeveloper.model): the web content root kept in the project's properties.
package oracle.jdeveloper.model;

import java.io.File;
import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

public class J2eeSettings {
    /** Project property holding the HTML root folder (relative to the project folder or absolute). */
    public static final String HTML_ROOT = "htmlRoot";
    private static final String DEFAULT_HTML_ROOT = "public_html";
    private final Project mProject;

    private J2eeSettings(Project project) {
        mProject = project;
    }

    public static J2eeSettings getInstance(Project project) {
        return new J2eeSettings(project);
    }

    /** The HTML root folder of the project as a directory URL (ending with '/'). */
    public URL getHtmlRootDirectory() {
        String root = mProject.getProperties().getString(HTML_ROOT);
        if (root == null || root.length() == 0)
            root = DEFAULT_HTML_ROOT;
        File dir = new File(root);
        if (!dir.isAbsolute())
            dir = new File(mProject.getBaseDirectory(), root);
        return URLFactory.newDirURL(dir.getPath());
    }
}

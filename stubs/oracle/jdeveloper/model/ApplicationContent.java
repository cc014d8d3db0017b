// Stand-in for the IDE's application content settings (oracle.jdeveloper.model): where a workspace keeps its META-INF.
package oracle.jdeveloper.model;

import java.io.File;
import java.net.URL;

import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;

public class ApplicationContent {
    private final Workspace mWorkspace;

    private ApplicationContent(Workspace workspace) {
        mWorkspace = workspace;
    }

    public static ApplicationContent getInstance(Workspace workspace) {
        return new ApplicationContent(workspace);
    }

    /** The application's META-INF folder, <ws>/.adf/META-INF/ (a directory URL ending with '/'). */
    public URL getMetaInfURL() {
        return URLFactory.newDirURL(mWorkspace.getBaseDirectory() + File.separator + ".adf" + File.separator + "META-INF");
    }
}

// Stand-in for the IDE's Java model manager (oracle.jdeveloper.java): the parsed source files of a project.
package oracle.jdeveloper.java;

import java.io.IOException;
import java.net.URL;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceFile;

public class JavaManager {
    private static final JavaManager INSTANCE = new JavaManager();

    private JavaManager() {
    }

    public static JavaManager getInstance(Project project) {
        return INSTANCE;
    }

    /** The source model of the Java file at that URL, read from the file. */
    public SourceFile getSourceFile(URL url) throws IOException {
        return new SourceFile(url);
    }
}

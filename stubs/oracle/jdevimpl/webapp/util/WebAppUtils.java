// Stand-in for the IDE's web-app utilities (oracle.jdevimpl.webapp.util): finds the files of a project that get a given node class.
package oracle.jdevimpl.webapp.util;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.html.XHtmlSourceNode;

public class WebAppUtils {
    private WebAppUtils() {
    }

    /** The URLs (java.net.URL) of the files under the project folder whose nodes are of the given class. */
    public static Iterator findNodeURLs(Project project, Class nodeClass) {
        List<URL> urls = new ArrayList<URL>();
        collect(new File(project.getBaseDirectory()), nodeClass, urls);
        return urls.iterator();
    }

    private static void collect(File dir, Class nodeClass, List<URL> urls) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f, nodeClass, urls);
            } else if (matches(f.getName().toLowerCase(), nodeClass)) {
                urls.add(URLFactory.newFileURL(f.getPath()));
            }
        }
    }

    private static boolean matches(String name, Class nodeClass) {
        if (nodeClass == JspSourceNode.class)
            return name.endsWith(".jsp") || name.endsWith(".jspx");
        if (nodeClass == XHtmlSourceNode.class)
            return name.endsWith(".xhtml");
        if (nodeClass == JavaSourceNode.class)
            return name.endsWith(".java");
        if (nodeClass == WebAppNode.class)
            return name.equals("web.xml");
        return false;
    }
}

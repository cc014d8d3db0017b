// Stand-in for the IDE's web.xml node (oracle.jdeveloper.xml.j2ee.war): the XML node of a project's WEB-INF/web.xml.
package oracle.jdeveloper.xml.j2ee.war;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;

public class WebAppNode extends XMLSourceNode {
    public WebAppNode() {
    }

    /** The node of the project's web.xml, whether or not the file exists yet. */
    public static WebAppNode findOrCreateIn(Project project) {
        return (WebAppNode) NodeFactory.findOrCreate(WebAppNode.class, webXmlURL(project));
    }

    /** The node of the project's web.xml, or null when the project has none. */
    public static WebAppNode findInElement(Project project) {
        URL url = webXmlURL(project);
        if (!URLFileSystem.exists(url))
            return null;
        return findOrCreateIn(project);
    }

    private static URL webXmlURL(Project project) {
        return URLFactory.newURL(J2eeSettings.getInstance(project).getHtmlRootDirectory(), "WEB-INF/web.xml");
    }
}

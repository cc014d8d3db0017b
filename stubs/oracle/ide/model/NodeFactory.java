// Stand-in for the IDE's node factory (oracle.ide.model): finds or creates the one node of a URL.
package oracle.ide.model;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.ide.net.URLFileSystem;

public final class NodeFactory {
    private static final String XML_NODE = "oracle.bali.xml.addin.XMLSourceNode";
    private static final Map<String, Node> sNodes = new LinkedHashMap<String, Node>();

    private NodeFactory() {
    }

    /** The node already loaded for this URL, or null. */
    public static synchronized Node find(URL url) {
        return url == null ? null : sNodes.get(key(url));
    }

    /** The node of this URL; a new one of the class that suits the file name if none is loaded. */
    public static Node findOrCreate(URL url) {
        return findOrCreate(nodeClass(url), url);
    }

    /** The node of this URL if it is of the given class; otherwise a new one of that class. */
    public static synchronized Node findOrCreate(Class<?> type, URL url) {
        String key = key(url);
        Node node = sNodes.get(key);
        if (node != null && type.isInstance(node)) {
            return node;
        }
        try {
            node = (Node) type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create node " + type.getName() + " for " + url, e);
        }
        node.setURL(url);
        sNodes.put(key, node);
        return node;
    }

    /** The loaded nodes. */
    public static synchronized List<Node> getNodes() {
        return new ArrayList<Node>(sNodes.values());
    }

    /** The node class for a file name, by FQN, loaded reflectively (plain Node if it cannot be loaded). */
    private static Class<?> nodeClass(URL url) {
        String name = URLFileSystem.getFileName(url).toLowerCase(Locale.ENGLISH);
        String fqn;
        if (name.endsWith(".jws")) {
            return Workspace.class;
        } else if (name.endsWith(".jpr")) {
            return Project.class;
        } else if (name.equals("web.xml")) {
            fqn = "oracle.jdeveloper.xml.j2ee.war.WebAppNode";
        } else if (name.endsWith(".jsp") || name.endsWith(".jspx")) {
            fqn = "oracle.jdeveloper.model.JspSourceNode";
        } else if (name.endsWith(".xhtml")) {
            fqn = "oracle.jdevimpl.webapp.html.XHtmlSourceNode";
        } else if (name.endsWith(".xml") || name.endsWith(".cpx") || name.endsWith(".pxml")
                   || name.endsWith(".wsdl") || name.endsWith(".xsd")) {
            fqn = XML_NODE;
        } else {
            return Node.class;
        }
        try {
            return Class.forName(fqn, true, NodeFactory.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            System.err.println("Node class " + fqn + " not found; using " + Node.class.getName());
            return Node.class;
        }
    }

    /** Cache key: the normalised absolute path for file: URLs, else the external form. */
    private static String key(URL url) {
        String s = url.toExternalForm();
        if ("file".equals(url.getProtocol())) {
            String path = new File(URLFileSystem.getPath(url)).getAbsoluteFile().toPath().normalize().toString();
            return "file:" + path;
        }
        if (s.startsWith("jar:file:")) {
            int bang = s.indexOf("!/");
            try {
                URL jar = new URL(bang < 0 ? s.substring(4) : s.substring(4, bang));
                return "jar:" + key(jar) + (bang < 0 ? "" : s.substring(bang));
            } catch (java.net.MalformedURLException e) {
                return s;
            }
        }
        return s;
    }
}

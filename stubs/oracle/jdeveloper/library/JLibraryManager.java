// Stand-in for the IDE's library registry (oracle.jdeveloper.library): library definitions read from libraries.xml on the class path.
package oracle.jdeveloper.library;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.Ide;
import oracle.ide.net.URLPath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JLibraryManager {
    private static final String DEFINITIONS = "oracle/jdeveloper/library/libraries.xml";
    private static Map<String, JLibrary> sLibraries;
    private static String sHome;

    private JLibraryManager() {
    }

    /** The library with that name, or null when none is defined. */
    public static JLibrary findLibrary(String name) {
        return getLibraries().get(name);
    }

    private static synchronized Map<String, JLibrary> getLibraries() {
        if (sLibraries == null || !Ide.getOracleHomeDirectory().equals(sHome)) {
            sHome = Ide.getOracleHomeDirectory();
            sLibraries = new HashMap<String, JLibrary>();
            try {
                read();
            } catch (Exception e) {
                System.err.println("Cannot read library definitions " + DEFINITIONS + ": " + e);
            }
        }
        return sLibraries;
    }

    private static void read() throws Exception {
        NodeList libs = readDefinitions().getElementsByTagName("library");
        for (int i = 0; i < libs.getLength(); i++) {
            Element lib = (Element) libs.item(i);
            URLPath path = new URLPath();
            NodeList cp = lib.getElementsByTagName("classpath");
            for (int j = 0; j < cp.getLength(); j++) {
                path.add(inOracleHome(cp.item(j).getTextContent().trim()).toURI().toURL());
            }
            String name = lib.getAttribute("name");
            sLibraries.put(name, new JLibrary(name, path));
        }
    }

    /** The IDE's definitions file (libraries and JSP tag libraries), parsed. */
    public static Document readDefinitions() throws Exception {
        InputStream in = JLibraryManager.class.getClassLoader().getResourceAsStream(DEFINITIONS);
        if (in == null)
            throw new java.io.FileNotFoundException(DEFINITIONS);
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
    }

    /** A path of the definitions file: absolute as it is, else relative to the Oracle home. */
    public static File inOracleHome(String path) {
        File f = new File(path);
        return (f.isAbsolute() ? f : new File(Ide.getOracleHomeDirectory(), path)).getAbsoluteFile();
    }
}

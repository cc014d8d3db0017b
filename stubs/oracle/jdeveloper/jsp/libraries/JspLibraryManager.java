// Stand-in for the IDE's JSP library registry (oracle.jdeveloper.jsp.libraries): tag library definitions and class path providers.
package oracle.jdeveloper.jsp.libraries;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.library.JLibraryManager;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class JspLibraryManager {
    private static final JspLibraryManager INSTANCE = new JspLibraryManager();
    private final List<JspLibraryURLClassesProvider> mProviders = new ArrayList<JspLibraryURLClassesProvider>();
    private Map<String, JspLibrary> mDefinitions;
    private String mHome;

    private JspLibraryManager() {
    }

    public static JspLibraryManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addJspLibraryURLClassesProvider(JspLibraryURLClassesProvider provider) {
        mProviders.add(provider);
    }

    /** The IDE's definition of the tag library with that URI, or null. */
    public synchronized JspLibrary findLibrary(String uri) {
        if (mDefinitions == null || !Ide.getOracleHomeDirectory().equals(mHome)) {
            mHome = Ide.getOracleHomeDirectory();
            mDefinitions = new HashMap<String, JspLibrary>();
            try {
                readDefinitions();
            } catch (Exception e) {
                System.err.println("Cannot read the tag library definitions: " + e);
            }
        }
        return mDefinitions.get(uri);
    }

    /** The class path of a tag library: its own jar, then what each registered provider adds. */
    public Collection<URL> getURLClasses(JspLibrary library, Context context) {
        Collection<URL> classes = new LinkedHashSet<URL>();
        URL own = library.getTaglibURL();
        if (own != null)
            classes.add(own);
        List<JspLibraryURLClassesProvider> providers;
        synchronized (this) {
            providers = new ArrayList<JspLibraryURLClassesProvider>(mProviders);
        }
        for (JspLibraryURLClassesProvider p : providers) {
            Collection<URL> more = p.getAdditionalClasses(library, context, Collections.unmodifiableCollection(
                new ArrayList<URL>(classes)));
            if (more != null)
                classes.addAll(more);
        }
        return classes;
    }

    private void readDefinitions() throws Exception {
        NodeList libs = JLibraryManager.readDefinitions().getElementsByTagName("taglib");
        for (int i = 0; i < libs.getLength(); i++) {
            Element e = (Element) libs.item(i);
            HashStructure data = HashStructure.newInstance();
            data.putString("uri", e.getAttribute("uri"));
            data.putString("name", e.getAttribute("name"));
            data.putString("prefix", e.getAttribute("prefix"));
            data.putString("url", JLibraryManager.inOracleHome(e.getAttribute("jar")).toURI().toString());
            mDefinitions.put(e.getAttribute("uri"), new JspLibrary(data, null));
        }
    }

    public synchronized List<JspLibraryURLClassesProvider> getURLClassesProviders() {
        return new ArrayList<JspLibraryURLClassesProvider>(mProviders);
    }
}

// Stand-in for the IDE's static host state (oracle.ide): start from extension manifests, active workspace/project.
package oracle.ide;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFrame;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public final class Ide {
    private static final String MANIFEST = "META-INF/extension.xml";
    /** The folder of the WSRP runtime files, on the class path and inside the Oracle home's wsrp-predeploy.jar. */
    private static final String WSRP_RESOURCES = "oracle/portlet/server/containerimpl/deploy/resource/";
    private static final Map<String, Integer> sCmdIds = new HashMap<String, Integer>();
    private static int sNextCmdId = 1000;
    private static volatile boolean sStarting;
    private static boolean sStarted;
    private static Workspace sActiveWorkspace;
    private static Project sActiveProject;
    private static Frame sMainWindow;

    private Ide() {
    }

    /**
     * Starts the host once: reads every META-INF/extension.xml on the context class path, registers
     * its addins and hooks, creates the hook objects, hands them to their host registries and calls
     * Addin.initialize().
     */
    public static synchronized void startup() {
        if (sStarted) {
            return;
        }
        sStarted = true;
        sStarting = true;
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null) {
                loader = Ide.class.getClassLoader();
            }
            installWsrpJar(loader);
            List<ExtensionRegistry.Hook> hooks = new ArrayList<ExtensionRegistry.Hook>();
            Enumeration<URL> manifests;
            try {
                manifests = loader.getResources(MANIFEST);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            while (manifests.hasMoreElements()) {
                URL url = manifests.nextElement();
                try {
                    hooks.addAll(readManifest(url, loader));
                } catch (Exception e) {
                    System.err.println("Cannot read extension manifest " + url + ": " + e);
                }
            }
            for (ExtensionRegistry.Hook hook : hooks) {
                if (hook.getClassName() != null && hook.getInstance() == null) {
                    continue; // reported on stderr by getInstance
                }
                ExtensionRegistry.getExtensionRegistry().addHook(hook);
                register(hook);
            }
        } finally {
            sStarting = false;
        }
    }

    /**
     * Builds the Oracle home's ../oracle_common/modules/oracle.wccore/wsrp-predeploy.jar, when it is
     * missing, from the plain files of WSRP_RESOURCES on the class path.
     */
    private static void installWsrpJar(ClassLoader loader) {
        File home = new File(getOracleHomeDirectory()).getAbsoluteFile();
        File jar = new File(home.getParentFile(), "oracle_common/modules/oracle.wccore/wsrp-predeploy.jar");
        URL dir = loader.getResource(WSRP_RESOURCES);
        if (jar.exists() || dir == null) {
            return;
        }
        home.mkdirs();
        jar.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
            for (File f : new File(dir.toURI()).listFiles()) {
                out.putNextEntry(new ZipEntry(WSRP_RESOURCES + f.getName()));
                Files.copy(f.toPath(), out);
            }
        } catch (Exception e) {
            System.err.println("Cannot build " + jar + ": " + e);
        }
    }

    private static List<ExtensionRegistry.Hook> readManifest(URL url, ClassLoader loader) throws Exception {
        Document doc;
        try (InputStream in = url.openStream()) {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        String id = doc.getDocumentElement().getAttribute("id");
        List<ExtensionRegistry.Hook> addins = new ArrayList<ExtensionRegistry.Hook>();
        List<ExtensionRegistry.Hook> hooks = new ArrayList<ExtensionRegistry.Hook>();
        NodeList children = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof org.w3c.dom.Element)) {
                continue;
            }
            org.w3c.dom.Element el = (org.w3c.dom.Element) children.item(i);
            Map<String, String> attrs = new LinkedHashMap<String, String>();
            NamedNodeMap map = el.getAttributes();
            for (int j = 0; j < map.getLength(); j++) {
                attrs.put(map.item(j).getNodeName(), map.item(j).getNodeValue());
            }
            if ("addin".equals(el.getTagName())) {
                addins.add(new ExtensionRegistry.Hook(id, "addin", attrs, loader));
            } else if ("hook".equals(el.getTagName())) {
                attrs.put("rsbundle-class", doc.getDocumentElement().getAttribute("rsbundle-class"));
                hooks.add(new ExtensionRegistry.Hook(id, el.getAttribute("role"), attrs, loader));
            }
        }
        addins.addAll(hooks);
        return addins;
    }

    /** Hands a hook to the host registry of its role. */
    private static void register(ExtensionRegistry.Hook hook) {
        Object instance = hook.getInstance();
        String role = hook.getRole();
        if (instance instanceof Addin && "addin".equals(role)) {
            ((Addin) instance).initialize();
        } else if (instance instanceof ContextMenuListener && "context-menu-listener".equals(role)) {
            ContextMenu.addContextMenuListener((ContextMenuListener) instance);
        } else if (instance instanceof Controller && "controller".equals(role)
                   && hook.getAttribute("actions") != null) {
            // labels, when given, are keys of the extension's resource bundle, one for each action
            String[] names = hook.getAttribute("actions").trim().split("\\s+");
            String[] labels = hook.getAttribute("labels") == null ? null : hook.getAttribute("labels").trim().split("\\s+");
            ResourceBundle res = labels == null ? null : ResourceBundle.getBundle(hook.getAttribute("rsbundle-class"),
                Locale.getDefault(), instance.getClass().getClassLoader());
            for (int i = 0; i < names.length; i++) {
                if (!names[i].isEmpty()) {
                    IdeAction.get(findOrCreateCmdID(names[i]), hook.getClassName(), res == null ? names[i] : res.getString(labels[i]))
                        .addController((Controller) instance);
                }
            }
        }
    }

    /**
     * Loads the one *.jws in the folder and its adf-config.xml node (when the file exists), makes it
     * and its first project active, and migrates it when an older version saved it.
     */
    public static Workspace openWorkspace(File dir) throws IOException {
        File[] jws = dir.listFiles(new FileFilter() {
            public boolean accept(File f) {
                return f.isFile() && f.getName().endsWith(".jws");
            }
        });
        if (jws == null || jws.length != 1) {
            throw new IOException("Expected one .jws file in " + dir.getAbsolutePath());
        }
        Node node = NodeFactory.findOrCreate(Workspace.class, jws[0].getAbsoluteFile().toURI().toURL());
        Workspace ws = (Workspace) node;
        ws.open();
        File adfConfig = new File(dir, ".adf/META-INF/adf-config.xml");
        if (adfConfig.isFile()) {
            NodeFactory.findOrCreate(adfConfig.getAbsoluteFile().toURI().toURL());
        }
        setActiveWorkspace(ws);
        Project first = null;
        for (Iterator<Element> it = ws.getChildren(); it.hasNext() && first == null; ) {
            Element e = it.next();
            if (e instanceof Project) {
                first = (Project) e;
            }
        }
        setActiveProject(first);
        oracle.webcenter.dt.migration.MigrationDriver.migrate(ws);
        return ws;
    }

    /** Saves every loaded node that has unsaved changes (File > Save All). */
    public static void saveAll() throws IOException {
        for (Node node : NodeFactory.getNodes()) {
            if (node.isDirty()) {
                node.save();
            }
        }
    }

    public static synchronized Workspace getActiveWorkspace() { return sActiveWorkspace; }
    public static synchronized void setActiveWorkspace(Workspace ws) { sActiveWorkspace = ws; }
    public static synchronized Project getActiveProject() { return sActiveProject; }
    public static synchronized void setActiveProject(Project project) { sActiveProject = project; }

    /** True only while startup() runs. */
    public static boolean isStarting() {
        return sStarting;
    }

    /** System property ide.oracle.home, default ${user.home}/.portletdt/oracle_home/; ends with a separator. */
    public static String getOracleHomeDirectory() {
        return dir(System.getProperty("ide.oracle.home"), "oracle_home");
    }

    /** System property ide.work.dir, default ${user.home}/.portletdt/mywork/; ends with a separator. */
    public static String getWorkDirectory() {
        return dir(System.getProperty("ide.work.dir"), "mywork");
    }

    private static String dir(String value, String defaultName) {
        if (value == null || value.isEmpty()) {
            value = System.getProperty("user.home") + File.separator + ".portletdt" + File.separator + defaultName;
        }
        return value.endsWith(File.separator) || value.endsWith("/") ? value : value + File.separator;
    }

    /** The IDE frame (never shown by itself, parent of the dialogs); null when headless. */
    public static synchronized Frame getMainWindow() {
        if (GraphicsEnvironment.isHeadless()) {
            return null;
        }
        if (sMainWindow == null) {
            sMainWindow = new JFrame("IDE");
        }
        return sMainWindow;
    }

    /** A stable command id per command name. */
    public static synchronized int findOrCreateCmdID(String name) {
        Integer id = sCmdIds.get(name);
        if (id == null) {
            id = Integer.valueOf(sNextCmdId++);
            sCmdIds.put(name, id);
        }
        return id.intValue();
    }
}

// The example host program: starts the stand-in IDE on a workspace folder, performs one user gesture and prints what came back.
// Run: java -cp "target/classes:$(cat target/cp.txt)" example/Host.java <workspace-folder> <gesture> [arguments]
import java.beans.PropertyEditor;
import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.adf.rc.export.TransferHelperManager;
import oracle.adfdt.model.managers.FactoryManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.portlet.nodes.PortletNode;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.jdeveloper.webapp.inspector.BaseStyleGuiComponent;
import oracle.jdeveloper.webapp.inspector.PropertyInspector;
import oracle.jdevimpl.rescat2.dockable.ResCatView;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.mds.dt.MDSDesignTime;
import oracle.webcenter.dt.config.WebCenterConfigurator;
import oracle.webcenter.dt.config.ear.AdfConfigWriterRegistry;

import org.w3c.dom.Document;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

public class Host {
    static final String PORTLET_NS = "http://xmlns.oracle.com/adf/faces/portlet";
    static final String PORTLET_HTML_NS = "http://xmlns.oracle.com/adf/faces/portlet/html";

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: Host <workspace-folder> <gesture> [arguments]");
            System.exit(2);
        }
        Ide.startup();
        Ide.openWorkspace(new File(args[0]));
        String[] rest = Arrays.copyOfRange(args, 2, args.length);
        switch (args[1]) {
        case "start": start(); break;
        case "taglib-classpath": taglibClasspath(rest.length > 0 ? rest[0] : PORTLET_NS); break;
        case "drop-portlet": dropPortlet(rest[0], rest.length > 1 ? rest[1] : null); break;
        case "delete-portlet": deletePortlet(rest[0], rest.length > 1 ? rest[1] : null); break;
        case "render-portlets": renderPortlets(rest[0]); break;
        case "inspect": inspect(rest[0], rest[1], rest[2]); break;
        default:
            System.out.println("unknown gesture: " + args[1]);
            System.exit(2);
        }
        System.exit(0);
    }

    /** J1: what the extension registered with the host. */
    static void start() {
        for (String role : new String[] { "addin", "context-menu-listener", "controller", "gallery-wizard",
                                          "rc-recognizer", "connection-helper", "resource-change-listener",
                                          "migrator", "tag-metadata" }) {
            for (ExtensionRegistry.Hook hook : ExtensionRegistry.getExtensionRegistry().getHooks(role)) {
                System.out.println("hook " + role + ": " + (hook.getClassName() != null ? hook.getClassName()
                                                                                       : hook.getAttribute("path")));
            }
        }
        for (String ns : new String[] { PORTLET_NS, PORTLET_HTML_NS }) {
            System.out.println("configuration task for " + ns + ": " + NamespaceTaskManager.getTasks(ns));
            MetaClass renderer = DesignTimeEngine.getInstance().getRendererClass(ns);
            System.out.println("renderer for " + ns + ": " + (renderer == null ? null : renderer.getClassName()));
        }
        System.out.println("XML setup hooks: " + XmlContext.getSetupHooks());
        System.out.println("page definition schema and metadata: " + PageDefinitionManager.getRegisteredFiles());
        System.out.println("design-time factories: " + FactoryManager.getInstance().getFactories());
        System.out.println("MAR plugins: " + MDSDesignTime.getInstance().getMarPackagingRegistry().getMarPlugins());
        System.out.println("configurator oracle.portlets.consumer: "
                           + WebCenterConfigurator.getInstance().getConfigurator("oracle.portlets.consumer"));
        for (String ns : new String[] { "http://xmlns.oracle.com/adf/portlet/config",
                                        "http://xmlns.oracle.com/adf/mds/config" }) {
            System.out.println("adf-config writer for " + ns + ": "
                               + AdfConfigWriterRegistry.getInstance().getConfigWriter(ns));
        }
        System.out.println("transfer helpers: " + TransferHelperManager.getInstance().getHelpers());
        System.out.println("JSP classpath providers: " + JspLibraryManager.getInstance().getURLClassesProviders());
        System.out.println("deployer listeners: " + DeploymentManager.getDeployerListeners());
    }

    /** J2: the classes the JSP library registry gives a tag library. */
    static void taglibClasspath(String uri) {
        JspLibrary library = JspLibraryManager.getInstance().findLibrary(uri);
        if (library == null) {
            System.out.println("no tag library " + uri);
            return;
        }
        for (URL url : JspLibraryManager.getInstance().getURLClasses(library, Context.newIdeContext())) {
            System.out.println(url);
        }
    }

    /** J13: drags a Resource Palette portlet (the first, or the one so named) onto the page's form: first drop option. */
    static void dropPortlet(String page, String name) throws Exception {
        JDevXmlContext xml = xmlContext(page);
        ResCatView palette = new ResCatView(null);
        for (RepositoryRootNode connection : palette.getConnectionNodes()) {
            for (Iterator<Element> it = portletNodes(connection); it.hasNext(); ) {
                Element node = it.next();
                if (node instanceof PortletNode && (name == null || name.equals(((PortletNode) node).getName()))) {
                    List<TransferDataInfo> options = xml.getDataTransferPluginRegistry()
                        .getDropOptions(new TransferableContext(palette.createContext(node)));
                    options.forEach(o -> System.out.println("option: " + o.getMetadata(TransferDataInfo.METADATA_DESCRIPTION)));
                    org.w3c.dom.Node form = xml.getModel().getDocument().getElementsByTagNameNS("*", "form").item(0);
                    print(xml.drop(options.get(0), new DomPosition(form)));
                    Ide.saveAll();
                    print(PageDefinitionManager.findPageDefinition(xml.createContext()).getDocument());
                    return;
                }
            }
        }
        System.out.println("no portlet " + (name == null ? "" : name + " ") + "in the Resource Palette");
    }

    /** The catalog's portlet nodes of a palette connection (none for connections that are not producers). */
    static Iterator<Element> portletNodes(RepositoryRootNode connection) {
        try {
            return connection.getChildren();
        } catch (Exception e) {
            return Collections.<Element>emptyIterator();
        }
    }

    /** J14: removes a portlet tag (by id, default the first) from the page in the XML model; prints the page definition. */
    static void deletePortlet(String page, String id) throws Exception {
        JDevXmlContext xml = xmlContext(page);
        org.w3c.dom.NodeList tags = xml.getModel().getDocument().getElementsByTagNameNS("*", "portlet");
        for (int i = 0; i < tags.getLength(); i++) {
            org.w3c.dom.Element tag = (org.w3c.dom.Element) tags.item(i);
            if (id == null || id.equals(tag.getAttribute("id"))) {
                xml.getModel().startTransaction("delete");
                tag.getParentNode().removeChild(tag);
                xml.getModel().commitTransaction();
                Ide.saveAll();
                System.out.println("removed " + tag.getNodeName() + " " + tag.getAttribute("id"));
                print(PageDefinitionManager.findPageDefinition(xml.createContext()).getDocument());
                return;
            }
        }
        System.out.println("no portlet tag " + (id == null ? "" : id));
    }

    /** J15: the design-time HTML of each portlet tag of the page, by the renderer registered for its namespace. */
    static void renderPortlets(String page) throws Exception {
        Document doc = xmlContext(page).getModel().getDocument();
        DesignTimeEngine.getInstance().renderDocument(new DesignTimeDocumentContext(doc)).forEach(System.out::println);
    }

    /** J16: the inspector's editor for an attribute of the first element of that local name in the file; its values. */
    static void inspect(String file, String element, String attribute) throws Exception {
        JDevXmlContext xml = xmlContext(file);
        org.w3c.dom.Node tag = xml.getModel().getDocument().getElementsByTagNameNS("*", element).item(0);
        Object editor = PropertyInspector.openEditor(xml, (org.w3c.dom.Element) tag, attribute);
        System.out.println("editor: " + (editor == null ? null : editor.getClass().getName()));
        if (editor instanceof PropertyEditor) {
            PropertyEditor pe = (PropertyEditor) editor;
            System.out.println("value: " + pe.getAsText() + "\nvalues: " + Arrays.toString(pe.getTags()) + "\ncustom editor: "
                               + (pe.supportsCustomEditor() ? pe.getCustomEditor().getClass().getName() : null));
        } else if (editor instanceof BaseStyleGuiComponent) {
            System.out.println("style: " + ((BaseStyleGuiComponent) editor).getStyleText());
        }
    }

    /** The XML context of a file of the workspace (a path relative to its folder). */
    static JDevXmlContext xmlContext(String path) throws Exception {
        File file = new File(Ide.getActiveWorkspace().getBaseDirectory(), path).getCanonicalFile();
        return XMLSourceNode.getXmlContext(Context.newIdeContext(NodeFactory.findOrCreate(file.toURI().toURL())));
    }

    static void print(org.w3c.dom.Node node) {
        Document doc = node instanceof Document ? (Document) node : node.getOwnerDocument();
        LSSerializer serializer = ((DOMImplementationLS) doc.getImplementation()).createLSSerializer();
        serializer.getDomConfig().setParameter("xml-declaration", false);
        System.out.println(serializer.writeToString(node));
    }
}

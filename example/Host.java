// The example host program: starts the stand-in IDE on a workspace folder, performs one user gesture and prints what came back.
// Run: java -cp "target/classes:$(cat target/cp.txt)" example/Host.java <workspace-folder> <gesture> [arguments]
import java.beans.PropertyEditor;
import java.io.File;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.ide.util.MetaClass;
import javax.naming.NameClassPair;
import javax.swing.JMenuItem;

import oracle.adf.rc.core.RCInstance;
import oracle.adf.rc.export.DuplicateControl;
import oracle.adf.rc.export.TransferContext;
import oracle.adf.rc.export.TransferHelperManager;
import oracle.adfdt.library.ADFLibraryConnections;
import oracle.adfdt.model.managers.FactoryManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.portlet.appnav.ProducerLifecyleController;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.mds.PortletMDSInstance;
import oracle.adfdtinternal.model.portlet.nodes.PortletNode;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.jdeveloper.connection.wizard.ConnectionWizard;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.ear.EarProfile;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.rescat2.ResCatController;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.jdeveloper.webapp.inspector.BaseStyleGuiComponent;
import oracle.jdeveloper.webapp.inspector.PropertyInspector;
import oracle.jdevimpl.rescat2.dockable.ResCatView;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.mds.dt.MDSDesignTime;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;
import oracle.webcenter.dt.config.WebCenterConfigurator;
import oracle.webcenter.dt.config.ear.AdfConfigWriterRegistry;

import org.w3c.dom.Document;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSSerializer;

/**
 * Each static method below is one gesture that main picks by name, or a helper for those gestures;
 * they all work on the workspace that main opened, and the gestures print what came back rather
 * than returning it.
 */
public class Host {
    /**
     * Default tag library URI for taglib-classpath, namespace of the element that addPortletTag
     * inserts, and one of the two namespaces whose task and renderer start prints.
     */
    static final String PORTLET_NS = "http://xmlns.oracle.com/adf/faces/portlet";

    /**
     * Used only by start, next to PORTLET_NS, to look up a configuration task and a renderer.
     */
    static final String PORTLET_HTML_NS = "http://xmlns.oracle.com/adf/faces/portlet/html";

    /**
     * args[0] is always the workspace folder and args[1] the gesture; anything after them is
     * passed on as rest.
     */
    public static void main(String[] args) throws Exception {
        // With fewer than two arguments it exits with status 2 before the host is started.
        if (args.length < 2) {
            System.out.println("usage: Host <workspace-folder> <gesture> [arguments]");
            System.exit(2);
        }
        // Startup must come before openWorkspace, and the workspace must be open before the
        // switch, because the gestures read the active workspace or a fresh IDE context.
        Ide.startup();
        Ide.openWorkspace(new File(args[0]));
        // From index 2 to the end, so with exactly two arguments rest is empty; gestures that read
        // rest[0] without a length check need at least one argument.
        String[] rest = Arrays.copyOfRange(args, 2, args.length);
        switch (args[1]) {
        case "start": start(); break;
        case "taglib-classpath": taglibClasspath(rest.length > 0 ? rest[0] : PORTLET_NS); break;
        // Only a first argument equal to "wsrp" selects the WSRP connection class; any other
        // value, or none, selects the web producer class.
        case "new-connection": newConnection(rest.length > 0 && rest[0].equals("wsrp") ? WSRPProducerConnection.class.getName()
                                             : WebProducerConnection.class.getName()); break;
        // A second argument of "palette" makes properties search the Resource Palette instead of
        // the application's resources.
        case "properties": properties(rest[0], rest.length > 1 && rest[1].equals("palette")); break;
        // The page path is relative to the workspace folder, and the deploy output goes to its
        // deploy subfolder.
        case "add-portlet-tag": addPortletTag(new File(args[0]), rest.length > 0 ? rest[0] : "Portal/public_html/index.jspx"); break;
        case "deploy": deploy(rest.length > 0 && rest[0].equals("adrs"), new File(args[0], "deploy")); break;
        // Arguments are evaluated left to right, so the active workspace is read before rest[1] is
        // opened. For "transfer import other a b", export is false and only connections a and b
        // are transferred.
        case "transfer": transfer(rest[0].equals("export"), Ide.getActiveWorkspace(), Ide.openWorkspace(new File(rest[1])),
                                  Arrays.asList(rest).subList(2, rest.length)); break;
        case "migrate": migrate(); break;
        case "producer-menu": producerMenu(rest[0], rest.length > 1 ? rest[1] : null); break;
        case "palette-add": paletteAction(ResCatController.ADD_TO_APPLICATION_ID, rest[0], rest.length > 1 ? rest[1] : null); break;
        case "palette-delete": paletteAction(ResCatController.DELETE_ID, rest[0], null); break;
        case "portlets": portlets(rest[0]); break;
        case "adf-library": adfLibrary(rest[0]); break;
        // Both producer gestures share producersPath and differ only in the command id they pass.
        case "export-producers": producersPath(ProducerLifecyleController.COMMAND_ID_EXP_PRODUCERS); break;
        case "import-producers": producersPath(ProducerLifecyleController.COMMAND_ID_IMP_PRODUCERS); break;
        case "drop-portlet": dropPortlet(rest[0], rest.length > 1 ? rest[1] : null); break;
        case "delete-portlet": deletePortlet(rest[0], rest.length > 1 ? rest[1] : null); break;
        case "render-portlets": renderPortlets(rest[0]); break;
        case "inspect": inspect(rest[0], rest[1], rest[2]); break;
        case "striping": striping(rest[0]); break;
        default:
            System.out.println("unknown gesture: " + args[1]);
            System.exit(2);
        }
        // Exits with status 0 once a gesture returns; an exception from a gesture leaves main
        // before this line.
        System.exit(0);
    }

    /** What the extension registered with the host. */
    static void start() {
        // For each of these hook roles, prints every registered hook.
        for (String role : new String[] { "addin", "context-menu-listener", "controller", "gallery-wizard",
                                          "rc-recognizer", "connection-helper", "resource-change-listener",
                                          "migrator", "tag-metadata" }) {
            for (ExtensionRegistry.Hook hook : ExtensionRegistry.getExtensionRegistry().getHooks(role)) {
                // Prints the hook's class name, or its path attribute when the hook has no class
                // name.
                System.out.println("hook " + role + ": " + (hook.getClassName() != null ? hook.getClassName()
                                                                                       : hook.getAttribute("path")));
            }
        }
        // For each portlet namespace, prints its configuration tasks and the class name of its
        // renderer, or null when none is registered.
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
        // Prints the adf-config writer registered for each of these two configuration namespaces.
        for (String ns : new String[] { "http://xmlns.oracle.com/adf/portlet/config",
                                        "http://xmlns.oracle.com/adf/mds/config" }) {
            System.out.println("adf-config writer for " + ns + ": "
                               + AdfConfigWriterRegistry.getInstance().getConfigWriter(ns));
        }
        System.out.println("transfer helpers: " + TransferHelperManager.getInstance().getHelpers());
        System.out.println("JSP classpath providers: " + JspLibraryManager.getInstance().getURLClassesProviders());
        System.out.println("deployer listeners: " + DeploymentManager.getDeployerListeners());
    }

    /** The classes the JSP library registry gives a tag library. */
    static void taglibClasspath(String uri) {
        // The library is looked up by its URI; when none is found, a message is printed and
        // nothing else happens.
        JspLibrary library = JspLibraryManager.getInstance().findLibrary(uri);
        if (library == null) {
            System.out.println("no tag library " + uri);
            return;
        }
        // Prints one line for each URL that the registry returns for the library in a fresh IDE
        // context.
        for (URL url : JspLibraryManager.getInstance().getURLClasses(library, Context.newIdeContext())) {
            System.out.println(url);
        }
    }

    /** The New Gallery's connection wizard for that connection class, on screen. */
    static void newConnection(String connectionClass) throws Exception {
        // Every gallery-wizard hook whose connection-class attribute equals the class name is cast
        // to ConnectionWizard, shown, and its invoke result printed; when no hook matches, nothing
        // is printed.
        for (ExtensionRegistry.Hook hook : ExtensionRegistry.getExtensionRegistry().getHooks("gallery-wizard")) {
            if (connectionClass.equals(hook.getAttribute("connection-class"))) {
                ConnectionWizard item = (ConnectionWizard) hook.getInstance();
                System.out.println(item.getShortLabel() + ": " + item.getLongLabel());
                System.out.println("finished: " + item.invoke(Context.newIdeContext()));
            }
        }
    }

    /** The Properties action on a connection of the application's resources (or of the Resource Palette). */
    static void properties(String connection, boolean palette) throws Exception {
        // A null rescat context gives the Resource Palette view, and the registry's context gives
        // the application's resources.
        ResCatView view = new ResCatView(palette ? null
                                         : RescatContextRegistry.getInstance().getRescatContext(Context.newIdeContext()));
        // Every connection node whose short label equals the name gets the Properties action; with
        // no match, nothing is printed.
        for (RepositoryRootNode node : view.getConnectionNodes()) {
            if (node.getShortLabel().equals(connection)) {
                System.out.println("handled: " + IdeAction.find(ResCatController.PROPERTIES_ID)
                                   .performAction(view.createContext(node)));
            }
        }
    }

    /** Put a portlet tag into a page in the XML model (a first one runs the namespace's task), save all, print the changed files. */
    static void addPortletTag(File ws, String page) throws Exception {
        // Content hashes of all files are taken before the edit so they can be compared after the
        // save.
        Map<Path, Integer> before = hashes(ws.toPath());
        URL url = new File(ws, page).toURI().toURL();
        XmlModel model = XMLSourceNode.getXmlContext(new Context(NodeFactory.findOrCreate(url))).getModel();
        Document doc = model.getDocument();
        // Takes the first element with the local name form in any namespace; when there is none,
        // the tag goes under the document's root element.
        org.w3c.dom.Node form = doc.getElementsByTagNameNS("*", "form").item(0);
        // The append happens between startTransaction and commitTransaction, so the model records
        // it as one change.
        model.startTransaction("add portlet");
        (form != null ? form : doc.getDocumentElement()).appendChild(doc.createElementNS(PORTLET_NS, "adfp:portlet"));
        model.commitTransaction();
        // The save writes the model to disk before the second snapshot; otherwise the page would
        // not show up as changed.
        Ide.saveAll();
        // A path missing from the first snapshot prints as added, and one whose hash differs
        // prints as changed; files deleted since the first snapshot are not reported, because only
        // the second snapshot is iterated.
        for (Map.Entry<Path, Integer> e : hashes(ws.toPath()).entrySet()) {
            if (!e.getValue().equals(before.get(e.getKey()))) {
                System.out.println((before.containsKey(e.getKey()) ? "changed " : "added ") + ws.toPath().relativize(e.getKey()));
            }
        }
    }

    /**
     * Maps each regular file under dir, at any depth, to a hash of its bytes.
     */
    static Map<Path, Integer> hashes(Path dir) throws Exception {
        // A TreeMap keeps the paths sorted, so the report lists them in a stable order.
        Map<Path, Integer> hashes = new TreeMap<Path, Integer>();
        // try-with-resources closes the directory walk stream.
        try (Stream<Path> files = Files.walk(dir)) {
            // The method reference is cast to Iterable so that a for-each loop can run over the
            // filtered stream.
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Reads each file fully into memory and hashes its content with Arrays.hashCode,
                // so a file is reported only when this hash changes.
                hashes.put(p, Arrays.hashCode(Files.readAllBytes(p)));
            }
        }
        return hashes;
    }

    /** Deploy the application with an EAR profile (ADRS or not): the listeners fire, the MAR is written. */
    static void deploy(boolean adrs, File out) throws Exception {
        // The workspace's short label names both the EAR profile and the MAR file.
        Context ctx = Context.newIdeContext();
        String name = ctx.getWorkspace().getShortLabel();
        // Only these two outputs are checked: name.mar directly in out and adf-config.xml under
        // out/adf/META-INF.
        File[] files = { new File(out, name + ".mar"), new File(out, "adf/META-INF/adf-config.xml") };
        // lastModified is 0 for a file that does not exist, so a file that the deploy creates also
        // counts as written.
        long[] before = { files[0].lastModified(), files[1].lastModified() };
        // The PrintWriter flushes automatically, so deploy messages appear on standard output as
        // they are written.
        DeploymentManager.deploy(new DeployShell(ctx, new EarProfile(name), adrs, new PrintWriter(System.out, true), out),
                                 new ArchiveDeployer());
        for (int i = 0; i < files.length; i++) {
            if (files[i].lastModified() != before[i])
                System.out.println("wrote " + files[i]);
        }
    }

    /** Export this workspace's connections (the named ones, else all) to another workspace, or import that one's. */
    static void transfer(boolean export, Workspace self, Workspace other, List<String> named) throws Exception {
        // On export the source is this workspace and the target the other one; on import the roles
        // are swapped.
        RCInstance source = RCInstance.forWorkspace(export ? self : other);
        // The names are copied because the list from Arrays.asList(...).subList is fixed-size and
        // cannot be added to.
        List<String> ids = new ArrayList<String>(named);
        // With no names given, every name bound at the root ("") of the source's connection
        // context is transferred.
        if (named.isEmpty()) {
            for (NameClassPair pair : Collections.list(source.getConnectionContext().list(""))) {
                ids.add(pair.getName());
            }
        }
        RCInstance target = RCInstance.forWorkspace(export ? other : self);
        // Duplicates in the target are overwritten, and the result of the transfer is printed.
        System.out.println("copied " + TransferHelperManager.getInstance().transfer(
            new TransferContext(source, target, ids, export, DuplicateControl.OVERWRITE)));
    }

    /** Opening the workspace ran the migrators of its older version and printed the migration log. */
    static void migrate() {
        // Only prints the version; any migration already ran when main opened the workspace.
        System.out.println("workspace version now: " + Ide.getActiveWorkspace().getVersion());
    }

    /** The context of a click on a connection: in the application's resources, else in the Resource Palette. */
    static Context connection(String name, boolean paletteOnly) throws Exception {
        // The application view is built from the registry's rescat context, and new
        // ResCatView(null) gives the Resource Palette.
        ResCatView app = new ResCatView(RescatContextRegistry.getInstance().getRescatContext(Context.newIdeContext()));
        // Application resources are searched before the palette, so a name found in both resolves
        // to the application's connection.
        for (ResCatView view : paletteOnly ? new ResCatView[] { new ResCatView(null) }
                                           : new ResCatView[] { app, new ResCatView(null) }) {
            for (RepositoryRootNode node : view.getConnectionNodes()) {
                // The first node whose short label matches returns the context of a click on it.
                if (node.getShortLabel().equals(name))
                    return view.createContext(node);
            }
        }
        // When no view has that connection, it throws instead of returning null.
        throw new IllegalArgumentException("no connection " + name);
    }

    static void printApplicationProducers() throws Exception {
        // The iterator is raw, so each element is cast to ProviderDT to print its name.
        for (Iterator it = PortletJDevDTUtils.getApplicationPortletProviderManager(Context.newIdeContext())
                 .getPortletProviders(); it.hasNext(); )
            System.out.println("application producer: " + ((ProviderDT) it.next()).getName());
    }

    /** The context menu of a producer connection; picks the named item. */
    static void producerMenu(String connection, String item) throws Exception {
        // The menu is built on the context of the named connection, searched in the application's
        // resources first.
        ContextMenu menu = new ContextMenu(connection(connection, false));
        // The will-show notification is fired first, so the count and items printed are those
        // present after it.
        menu.fireMenuWillShow();
        System.out.println(menu.getItems().size() + " menu items");
        for (JMenuItem i : menu.getItems()) {
            System.out.println("menu item: " + i.getText());
            // A null item never equals a menu text, so the items are only listed; every item whose
            // text matches is clicked.
            if (i.getText().equals(item))
                i.doClick();
        }
    }

    /** Add to Application (under a new name, if given) or Delete on a Resource Palette connection. */
    static void paletteAction(int command, String connection, String newName) throws Exception {
        // Only the Resource Palette is searched here, so a same-named application connection is
        // ignored.
        Context ctx = connection(connection, true);
        // The new name is null for Delete or when none is given, and the property is still set in
        // that case.
        ctx.setProperty(ResCatController.CONNECTION_NAME, newName);
        IdeAction.find(command).performAction(ctx);
        for (RepositoryRootNode node : new ResCatView(null).getConnectionNodes())
            System.out.println("palette connection: " + node.getShortLabel());
        // Lists the palette and the application's producers afterwards, so the effect of the
        // action is visible.
        printApplicationProducers();
    }

    /** The portlet nodes that the catalog shows under a producer connection. */
    static void portlets(String connection) throws Exception {
        // The clicked element must be a RepositoryRootNode, and each of its children is cast to
        // PortletNode.
        for (Iterator<Element> it = ((RepositoryRootNode) connection(connection, false).getElement()).getChildren(); it.hasNext(); ) {
            PortletNode p = (PortletNode) it.next();
            System.out.println(p.getTitle() + ": " + p.getId() + " (producer " + p.getProviderId() + ", type " + p.getProducerType() + ")");
        }
    }

    /** An ADF library (jar or folder) added to the application: its producer connections get registered. */
    static void adfLibrary(String library) throws Exception {
        // The library path becomes a file URL; a relative path resolves against the process's
        // working directory.
        ADFLibraryConnections.addToApplication(Context.newIdeContext(), new File(library).toURI().toURL());
        printApplicationProducers();
    }

    /** The Export/Import Portlet Producers item: its path dialog, then File > Save All. */
    static void producersPath(int command) throws Exception {
        Context ctx = Context.newIdeContext();
        IdeAction action = IdeAction.find(command);
        // update is called before isEnabled so that the enabled state reflects this context.
        action.update(ctx);
        System.out.println("menu item " + action.getValue(IdeAction.NAME) + " enabled: " + action.isEnabled());
        // The action runs, and the save follows, only when it is enabled.
        if (action.isEnabled()) {
            action.performAction(ctx);
            Ide.saveAll();
        }
        // The paths are read either way, so they can be compared before and after the dialog.
        PortletMDSInstance paths = new PortletMDSInstance(ctx);
        System.out.println("export path: " + paths.getCustomExportPath() + ", import path: " + paths.getImportPath());
    }

    /** Drags a Resource Palette portlet (the first, or the one so named) onto the page's form (else its root): first drop option. */
    static void dropPortlet(String page, String name) throws Exception {
        JDevXmlContext xml = xmlContext(page);
        ResCatView palette = new ResCatView(null);
        // Goes through palette connections in order and through each one's catalog children.
        for (RepositoryRootNode connection : palette.getConnectionNodes()) {
            for (Iterator<Element> it = portletNodes(connection); it.hasNext(); ) {
                Element node = it.next();
                // The first PortletNode that matches the name, or any one when the name is null,
                // is used; the method returns after it whether or not a drop happened.
                if (node instanceof PortletNode && (name == null || name.equals(((PortletNode) node).getName()))) {
                    // Drop options come from the XML context's plugin registry for a transferable
                    // built from the node's palette context.
                    List<TransferDataInfo> options = xml.getDataTransferPluginRegistry()
                        .getDropOptions(new TransferableContext(palette.createContext(node)));
                    options.forEach(o -> System.out.println("option: " + o.getMetadata(TransferDataInfo.METADATA_DESCRIPTION)));
                    Document doc = xml.getModel().getDocument();
                    org.w3c.dom.Node form = doc.getElementsByTagNameNS("*", "form").item(0);
                    // The first option is dropped at the form, or at the root; with no options
                    // nothing is dropped and the result stays null.
                    org.w3c.dom.Node dropped = options.isEmpty() ? null
                        : xml.drop(options.get(0), new DomPosition(form != null ? form : doc.getDocumentElement()));
                    if (dropped == null) {
                        System.out.println("nothing was dropped");
                        return;
                    }
                    print(dropped);
                    // The page definition is printed after the save, so it shows what was written.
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
        // Any exception from getChildren gives an empty iterator, so the loop in dropPortlet skips
        // connections that have no portlets.
        try {
            return connection.getChildren();
        } catch (Exception e) {
            return Collections.<Element>emptyIterator();
        }
    }

    /** Removes a portlet tag (by id, default the first) from the page in the XML model; prints the page definition. */
    static void deletePortlet(String page, String id) throws Exception {
        JDevXmlContext xml = xmlContext(page);
        // Matches elements with local name portlet in any namespace.
        org.w3c.dom.NodeList tags = xml.getModel().getDocument().getElementsByTagNameNS("*", "portlet");
        // The NodeList is live, but the loop returns right after the first removal, so it never
        // iterates a list that has changed.
        for (int i = 0; i < tags.getLength(); i++) {
            org.w3c.dom.Element tag = (org.w3c.dom.Element) tags.item(i);
            // A null id selects the first tag; otherwise the tag's id attribute must equal it.
            if (id == null || id.equals(tag.getAttribute("id"))) {
                xml.getModel().startTransaction("delete");
                tag.getParentNode().removeChild(tag);
                xml.getModel().commitTransaction();
                Ide.saveAll();
                // The removed element keeps its name and attributes, so they can still be printed
                // after it leaves the tree.
                System.out.println("removed " + tag.getNodeName() + " " + tag.getAttribute("id"));
                print(PageDefinitionManager.findPageDefinition(xml.createContext()).getDocument());
                return;
            }
        }
        System.out.println("no portlet tag " + (id == null ? "" : id));
    }

    /** The design-time HTML of each portlet tag of the page, by the renderer registered for its namespace. */
    static void renderPortlets(String page) throws Exception {
        Document doc = xmlContext(page).getModel().getDocument();
        // Prints each item that the design-time engine renders for the document on its own line.
        DesignTimeEngine.getInstance().renderDocument(new DesignTimeDocumentContext(doc)).forEach(System.out::println);
    }

    /** The inspector's editor for an attribute of the first element of that local name in the file; its values. */
    static void inspect(String file, String element, String attribute) throws Exception {
        JDevXmlContext xml = xmlContext(file);
        // Takes the first element with that local name in any namespace, then opens the
        // inspector's editor for the attribute.
        org.w3c.dom.Node tag = xml.getModel().getDocument().getElementsByTagNameNS("*", element).item(0);
        Object editor = PropertyInspector.openEditor(xml, (org.w3c.dom.Element) tag, attribute);
        System.out.println("editor: " + (editor == null ? null : editor.getClass().getName()));
        // For a PropertyEditor it prints the text value, the allowed values (Arrays.toString
        // prints null when there are none), and the class of the custom editor if one is
        // supported.
        if (editor instanceof PropertyEditor) {
            PropertyEditor pe = (PropertyEditor) editor;
            System.out.println("value: " + pe.getAsText() + "\nvalues: " + Arrays.toString(pe.getTags()) + "\ncustom editor: "
                               + (pe.supportsCustomEditor() ? pe.getCustomEditor().getClass().getName() : null));
        } else if (editor instanceof BaseStyleGuiComponent) {
            System.out.println("style: " + ((BaseStyleGuiComponent) editor).getStyleText());
        }
    }

    /** The portlet context's striping flag and MDS namespace, before and after applicationStriping is set in adf-config. */
    static void striping(String value) throws Exception {
        // The same context object is queried before and after the edit, to see whether it follows
        // the change in the model.
        JdevDTContext dtContext = JdevDTContext.getOrCreateJdevDTContext(Context.newIdeContext());
        System.out.println("striping " + dtContext.isApplicationStriping() + ", MDS namespace " + dtContext.getMdsNamespace());
        // The path is relative to the workspace's base directory.
        XmlModel model = xmlContext(".adf/META-INF/adf-config.xml").getModel();
        org.w3c.dom.Node flag = model.getDocument().getElementsByTagNameNS("*", "applicationStriping").item(0);
        // Without an applicationStriping element it returns with nothing changed.
        if (flag == null) {
            System.out.println("no applicationStriping in adf-config");
            return;
        }
        // The value is set inside a model transaction and is not saved, so the second line shows
        // what the context reads from the model.
        model.startTransaction("striping");
        flag.setTextContent(value);
        model.commitTransaction();
        System.out.println("striping " + dtContext.isApplicationStriping() + ", MDS namespace " + dtContext.getMdsNamespace());
    }

    /** The XML context of a file of the workspace (a path relative to its folder). */
    static JDevXmlContext xmlContext(String path) throws Exception {
        // The canonical file resolves . and .. segments, so the same file always gives the same
        // URL.
        File file = new File(Ide.getActiveWorkspace().getBaseDirectory(), path).getCanonicalFile();
        return XMLSourceNode.getXmlContext(Context.newIdeContext(NodeFactory.findOrCreate(file.toURI().toURL())));
    }

    static void print(org.w3c.dom.Node node) {
        // A Document is serialized itself; any other node is serialized through its owner
        // document's implementation.
        Document doc = node instanceof Document ? (Document) node : node.getOwnerDocument();
        // Casts the DOM implementation to DOMImplementationLS to get a serializer.
        LSSerializer serializer = ((DOMImplementationLS) doc.getImplementation()).createLSSerializer();
        // The XML declaration is turned off, so only the node's markup is printed.
        serializer.getDomConfig().setParameter("xml-declaration", false);
        System.out.println(serializer.writeToString(node));
    }
}

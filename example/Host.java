// The example host program: starts the stand-in IDE on a workspace folder, performs one user gesture and prints what came back.
// Run: java -cp "target/classes:$(cat target/cp.txt)" example/Host.java <workspace-folder> <gesture> [arguments]
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.ide.util.MetaClass;

import oracle.adf.rc.export.TransferHelperManager;
import oracle.adfdt.model.managers.FactoryManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.jdeveloper.connection.wizard.ConnectionWizard;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.rescat2.model.nodes.ResourceNodeFactory;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.mds.dt.MDSDesignTime;
import oracle.webcenter.dt.config.WebCenterConfigurator;
import oracle.webcenter.dt.config.ear.AdfConfigWriterRegistry;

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
        case "wsrp-wizard": wsrpWizard(); break;
        case "wsrp-properties": wsrpProperties(rest[0]); break;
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

    /** J7: the gallery's WSRP producer registration wizard, on screen. */
    static void wsrpWizard() throws Exception {
        for (ExtensionRegistry.Hook hook : ExtensionRegistry.getExtensionRegistry().getHooks("gallery-wizard")) {
            if (hook.getClassName().endsWith(".WSRPProducerRegGalleryWizard"))
                System.out.println("finished: " + ((ConnectionWizard) hook.getInstance()).invoke(Context.newIdeContext()));
        }
    }

    /** J8: the Properties action on a WSRP producer connection of the application, on screen. */
    static void wsrpProperties(String connection) {
        Node node = new Node();
        node.setURL(ResourceNodeFactory.getInstance().encodeURL(
            RescatContextRegistry.getInstance().getRegistryKey(Ide.getActiveWorkspace()), connection, ""));
        System.out.println("handled: " + IdeAction.find(56).performAction(Context.newIdeContext(node)));
    }
}

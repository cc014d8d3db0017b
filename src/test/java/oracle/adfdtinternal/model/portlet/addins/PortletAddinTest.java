/*
 * Checks how the portlet addin hooks into the design-time host. After TestHost.start, each
 * registry the first test queries must hold the portlet entry. Once a workspace is open, the two
 * portlet tag libraries must get the portlet view jars on their class path, while an unrelated tag
 * library keeps only its own jar. Jar and file URLs are compared by file name alone, with
 * everything up to the last slash of the path stripped.
 */
package oracle.adfdtinternal.model.portlet.addins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.rc.export.TransferHelperManager;
import oracle.adfdt.model.managers.FactoryManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.adfdtinternal.model.portlet.config.PortletAdfConfigWriter;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.deploy.PortletDeploymentListener;
import oracle.adfdtinternal.model.portlet.export.PortletTransferHelper;
import oracle.adfdtinternal.model.portlet.mds.PortletMarPlugin;
import oracle.adfdtinternal.view.faces.portlet.PortletDefinitionDTFactory;
import oracle.bali.xml.addin.config.NamespaceTaskManager;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;
import oracle.mds.dt.MDSDesignTime;
import oracle.webcenter.dt.config.WebCenterConfigurator;
import oracle.webcenter.dt.config.ear.AdfConfigWriterRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PortletAddinTest {
    /**
     * The two portlet tag library namespaces; each test loops over both so that each gets the same
     * checks.
     */
    static final String PORTLET_NS = "http://xmlns.oracle.com/adf/faces/portlet";
    static final String PORTLET_HTML_NS = "http://xmlns.oracle.com/adf/faces/portlet/html";

    @Test
    void startRegistersThePortletSupportWithTheHost() throws Exception {
        // Registrations happen at host start, so this must run before any registry is queried
        // below.
        TestHost.start();
        for (String ns : new String[] { PORTLET_NS, PORTLET_HTML_NS }) {
            // Only the first task is checked, so the portlet task must come first for the
            // namespace; an empty task list throws IndexOutOfBoundsException instead of failing
            // the assertion.
            assertTrue(NamespaceTaskManager.getTasks(ns).get(0) instanceof PortletConfigurationTask, ns);
        }
        // toClass() loads the registered renderer, and the check compares its fully qualified name
        // with an expected string.
        assertEquals("oracle.adfdtinternal.model.portlet.renderer.PortletDTRenderer",
                     DesignTimeEngine.getInstance().getRendererClass(PORTLET_NS).toClass().getName());
        assertEquals("oracle.adfdtinternal.model.portlet.renderer.PortletDTHtmlRenderer",
                     DesignTimeEngine.getInstance().getRendererClass(PORTLET_HTML_NS).toClass().getName());
        assertTrue(XmlContext.getSetupHooks().stream().anyMatch(h -> h instanceof PortletXmlContextListener));
        List<String> files = new ArrayList<String>();
        for (URL url : PageDefinitionManager.getRegisteredFiles()) {
            files.add(url.getPath().replaceAll(".*/", ""));
        }
        assertTrue(files.contains("PortletBinding.xsd") && files.contains("PortletBindingMetadata.xml"), files.toString());
        assertTrue(FactoryManager.getInstance().getFactories().stream().anyMatch(f -> f instanceof PortletDefinitionDTFactory));
        assertTrue(MDSDesignTime.getInstance().getMarPackagingRegistry().getMarPlugins().stream()
                   .anyMatch(p -> p instanceof PortletMarPlugin));
        assertTrue(WebCenterConfigurator.getInstance().getConfigurator("oracle.portlets.consumer") instanceof PortletConfigurator);
        assertTrue(AdfConfigWriterRegistry.getInstance().getConfigWriter("http://xmlns.oracle.com/adf/portlet/config")
                   instanceof PortletAdfConfigWriter);
        // For the MDS config namespace, only the presence of a writer is checked, not its type.
        assertTrue(AdfConfigWriterRegistry.getInstance().getConfigWriter("http://xmlns.oracle.com/adf/mds/config") != null);
        assertTrue(TransferHelperManager.getInstance().getHelpers().stream().anyMatch(h -> h instanceof PortletTransferHelper));
        assertTrue(JspLibraryManager.getInstance().getURLClassesProviders().stream()
                   .anyMatch(p -> p.getClass().getName().endsWith("PortletAddin$PortletViewComponentClassesProvider")));
        assertTrue(DeploymentManager.getDeployerListeners().stream().anyMatch(l -> l instanceof PortletDeploymentListener));
    }

    @Test
    void portletTagLibrariesGetThePortletViewLibrariesOnTheirClassPath(@TempDir Path dir) throws Exception {
        TestHost.open("basic", dir);
        JspLibraryManager manager = JspLibraryManager.getInstance();
        for (String ns : new String[] { PORTLET_NS, PORTLET_HTML_NS }) {
            // Each lookup resolves the tag library by namespace and asks for its class path in a
            // fresh IDE context.
            List<String> jars = names(manager.getURLClasses(manager.findLibrary(ns), Context.newIdeContext()));
            assertTrue(jars.contains("portlet-client-view.jar") && jars.contains("portlet-client-adf-faces.jar")
                       && jars.contains("custComps.jar"), jars.toString());
        }
        List<String> other = names(manager.getURLClasses(manager.findLibrary("http://xmlns.oracle.com/adf/faces/rich"),
                                                         Context.newIdeContext()));
        // This shows that the portlet jars are added only for the two portlet namespaces.
        assertEquals(1, other.size(), other.toString()); // only the tag library's own jar
    }

    /**
     * Turns URLs into bare file names in iteration order, with the same last-slash stripping used
     * in the first test.
     */
    private static List<String> names(Iterable<URL> urls) {
        List<String> names = new ArrayList<String>();
        for (URL url : urls) {
            names.add(url.getPath().replaceAll(".*/", ""));
        }
        return names;
    }
}

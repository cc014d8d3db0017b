/*
 * Checks what the portlet configurator does when a portlet element is committed into a page
 * through the XML model. On a bare project, the first drop writes adf-config.xml, web.xml entries,
 * DataBindings.cpx factories, project libraries, tag library settings and the WSRP descriptor
 * files, and a second drop changes no file. Other tests check merging into an already configured
 * fixture, that nothing happens while a migration runs, and that the design-time context follows
 * later adf-config edits. Results are read from disk with a namespace-aware DOM and XPath, with
 * web.xml flattened into sorted strings.
 */
package oracle.adfdtinternal.model.portlet.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.adfdtinternal.model.portlet.addins.PortletAddin;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.utils.PortletUtil;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.webcenter.dt.migration.util.MigrationUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A portlet tag put into a page configures the application and its project. */
class PortletConfiguratorTest {
    static final String PORTLET_NS = "http://xmlns.oracle.com/adf/faces/portlet";
    static final String PORTLET_HTML_NS = "http://xmlns.oracle.com/adf/faces/portlet/html";
    /**
     * The classpath prefix of the WSRP descriptors, which are compared byte for byte with the
     * copies written into WEB-INF.
     */
    static final String RESOURCES = "oracle/portlet/server/containerimpl/deploy/resource/";
    /**
     * Eleven descriptors: four for each WSRP version, plus three shared schemas.
     */
    static final String[] WSRP_FILES = {
        "WSRP_v1_Service.wsdl", "wsrp_v1_bindings.wsdl", "wsrp_v1_interfaces.wsdl", "wsrp_v1_types.xsd",
        "WSRP_v2_Service.wsdl", "wsrp_v2_bindings.wsdl", "wsrp_v2_interfaces.wsdl", "wsrp_v2_types.xsd",
        "xml.xsd", "oracle_wsrp_v1_types.xsd", "oracle_wsrp_v2_types.xsd" };

    @Test
    void firstPortletTagConfiguresABareProjectOnce(@TempDir Path ws) throws Exception {
        TestHost.open("basic", ws);
        Project project = Ide.getActiveProject();
        // Preconditions: neither the project nor the application is configured before the drop.
        assertFalse(PortletUtil.isConfiguredForPortlets(project));
        assertFalse(PortletUtil.portletConfigExists(Context.newIdeContext()));
        putPortletTag(ws, "first.jspx");

        Path adfConfig = ws.resolve(".adf/META-INF/adf-config.xml");
        for (String ns : new String[] { "/oracle/adf/portlet", "/oracle/adf/portletappscope" }) {
            // For each MDS namespace, the XPath takes its metadata-store-usage id, finds the
            // element with that id and reads its metadata-store class-name.
            assertEquals("oracle.mds.persistence.stores.file.FileMetadataStore",
                         xpath(adfConfig, "//*[@id=//*[local-name()='namespace'][@path='" + ns + "']"
                                          + "/@metadata-store-usage]/*[local-name()='metadata-store']/@class-name"));
        }
        // Joins maxSize, defaultTimeout, minimumTimeout, maximumTimeout and applicationStriping
        // with '|' into one string compared at once.
        assertEquals("10000000|20|1|60|false",
                     xpath(adfConfig, "concat(//*[local-name()='cacheSettings']/*[local-name()='maxSize'], '|', "
                                      + "//*[local-name()='defaultTimeout'], '|', //*[local-name()='minimumTimeout'], '|', "
                                      + "//*[local-name()='maximumTimeout'], '|', //*[local-name()='applicationStriping'])"));
        assertTrue(PortletUtil.portletConfigExists(Context.newIdeContext()));

        Path webInf = ws.resolve("Portal/public_html/WEB-INF");
        // Listed in sorted order because webXml sorts. Each entry is
        // "element:firstChildText|lastChildText", e.g. a filter-mapping for ADFPortletFilter that
        // ends in Faces Servlet.
        assertEquals(Arrays.asList("filter-mapping:ADFPortletFilter|Faces Servlet", "filter-mapping:ADFPortletFilter|adfportlet",
                                   "filter-mapping:ADFPortletFilter|resourceproxy", "filter-mapping:adfBindings|Faces Servlet",
                                   "filter-mapping:adfBindings|adfportlet", "filter-mapping:adfServletFilter|resourceproxy",
                                   "filter:ADFPortletFilter|oracle.portlet.client.adapter.adf.ADFPortletFilter",
                                   "filter:adfBindings|oracle.adf.model.servlet.ADFBindingFilter",
                                   "filter:adfServletFilter|oracle.adf.share.http.ServletADFFilter",
                                   "listener:ADFPortletContextListener|oracle.portlet.client.adapter.adf.ADFPortletContextListener",
                                   "listener:ADFPortletSessionListener|oracle.portlet.client.adapter.adf.ADFPortletSessionListener",
                                   "listener:PortletServletContextListener|oracle.webcenter.portlet.listener.PortletServletContextListener",
                                   "servlet-mapping:Faces Servlet|/faces/*",
                                   "servlet-mapping:adfportlet|/adfportlet", "servlet-mapping:adfportlet|/adfportletfullpage",
                                   "servlet-mapping:resourceproxy|/resourceproxy/*",
                                   "servlet:Faces Servlet|javax.faces.webapp.FacesServlet",
                                   "servlet:adfportlet|oracle.adfinternal.view.faces.renderkit.html.portlet.ADFPortletServlet",
                                   "servlet:resourceproxy|oracle.portlet.client.resourceproxy.adf.ADFPortletResourceServlet"),
                     webXml(webInf));

        assertTrue(project.getProperties().getListStructure("libraries").containsAll(Arrays.asList(PortletAddin.PORTLET_LIBRARIES)));
        assertTrue(JspLibraryUtils.getTagLibrary(PORTLET_NS, project).getRunInEditor());
        assertTrue(JspLibraryUtils.getTagLibrary(PORTLET_HTML_NS, project).getRunInEditor());
        assertTrue(PortletUtil.isConfiguredForPortlets(project));
        String jpr = new String(Files.readAllBytes(ws.resolve("Portal/Portal.jpr")), "UTF-8");
        // (?s) lets .* match across newlines; the uri value must be the first entry of a hash in
        // the faceletTagLibraries list.
        assertTrue(jpr.matches("(?s).*<list n=\"faceletTagLibraries\">\\s*<hash>\\s*<value n=\"uri\" v=\"" + PORTLET_NS + "\"/>.*"), jpr);

        Path cpx = ws.resolve("Portal/adfmsrc/DataBindings.cpx");
        assertEquals("oracle.adf.model.portlet.binding.PortletBindingDefFactoryImpl",
                     xpath(cpx, "//*[local-name()='factory'][@nameSpace='http://xmlns.oracle.com/portlet/bindings']/@className"));
        // A count of "1" means the DT factory is registered exactly once.
        assertEquals("1", xpath(cpx, "count(//*[local-name()='dtfactory']"
                                     + "[@className='oracle.adfdtinternal.view.faces.portlet.PortletDefinitionDTFactory'])"));

        for (String name : WSRP_FILES) {
            // Each descriptor must be copied unchanged into WEB-INF/wsdl; the message names the
            // file that differs.
            assertTrue(Arrays.equals(resource(name), Files.readAllBytes(webInf.resolve("wsdl/" + name))), name);
        }
        assertTrue(Arrays.equals(resource("oracle-webservices.xml"), Files.readAllBytes(webInf.resolve("oracle-webservices.xml"))));

        // Snapshots every file, then drops a second tag and removes the new page from the second
        // snapshot; equal maps prove that the second drop rewrote nothing.
        Map<Path, String> before = contents(ws);
        putPortletTag(ws, "second.jspx");
        Map<Path, String> after = contents(ws);
        after.remove(ws.resolve("Portal/public_html/second.jspx"));
        assertEquals(before, after);
    }

    @Test
    void existingFilesAreMergedNotReplaced(@TempDir Path ws) throws Exception {
        // The "configured" fixture already holds web.xml, oracle-webservices.xml and
        // adf-config.xml, so the configurator has to merge into them.
        TestHost.open("configured", ws);
        putPortletTag(ws, "page.jspx");

        Path webInf = ws.resolve("Portal/public_html/WEB-INF");
        List<String> entries = webXml(webInf);
        // The fixture's JpsFilter entries are kept and extended to the portlet servlets.
        assertTrue(entries.containsAll(Arrays.asList("filter-mapping:JpsFilter|/*", "filter-mapping:JpsFilter|adfportlet",
                                                     "filter-mapping:JpsFilter|resourceproxy", "filter:JpsFilter|test.JpsFilter",
                                                     "filter-mapping:adfBindings|resourceproxy",
                                                     "filter-mapping:adfBindings|Faces Servlet")), entries.toString());
        // Unlike the bare project, no adfServletFilter mapping is added here.
        assertFalse(entries.stream().anyMatch(e -> e.startsWith("filter-mapping:adfServletFilter")), entries.toString());
        // Deduplicating through a LinkedHashSet keeps the order, so equality means web.xml has no
        // repeated entry.
        assertEquals(new ArrayList<String>(new LinkedHashSet<String>(entries)), entries);

        Path orclWs = webInf.resolve("oracle-webservices.xml");
        // The existing OtherService stays first and the customised v1 service keeps its child,
        // with v2 appended; a count of 3 shows that v1 was not added twice.
        assertEquals("OtherService|WSRP_v1_Service|customised|WSRP_v2_Service",
                     xpath(orclWs, "concat(/*/*[1]/@name, '|', /*/*[2]/@name, '|', /*/*[2]/*/@name, '|', /*/*[3]/@name)"));
        assertEquals("3", xpath(orclWs, "count(/*/*)"));
        assertTrue(Arrays.equals(resource("xml.xsd"), Files.readAllBytes(webInf.resolve("wsdl/xml.xsd"))));

        Path adfConfig = ws.resolve(".adf/META-INF/adf-config.xml");
        // The existing defaultTimeout of 30 is kept and no cacheSettings element is added.
        assertEquals("30|0|false", xpath(adfConfig, "concat(//*[local-name()='defaultTimeout'], '|', "
                                                    + "count(//*[local-name()='cacheSettings']), '|', "
                                                    + "//*[local-name()='applicationStriping'])"));
        Project project = Ide.getActiveProject();
        assertTrue(JspLibraryUtils.getTagLibrary(PORTLET_NS, project).getRunInEditor());
        // After the drop, the project lists exactly two tag libraries.
        assertEquals(2, project.getProperties().getListStructure("jspTagLibraries").size());
    }

    @Test
    void nothingIsConfiguredWhileAMigrationRuns(@TempDir Path ws) throws Exception {
        TestHost.open("basic", ws);
        // Reset in finally so that the flag cannot leak into other tests.
        MigrationUtil.setMigrationInProgress(true);
        try {
            putPortletTag(ws, "page.jspx");
        } finally {
            MigrationUtil.setMigrationInProgress(false);
        }
        // During a migration, not even the .adf or WEB-INF directories are created.
        assertFalse(Files.exists(ws.resolve(".adf")));
        assertFalse(Files.exists(ws.resolve("Portal/public_html/WEB-INF")));
        assertFalse(PortletUtil.isConfiguredForPortlets(Ide.getActiveProject()));
    }

    @Test
    void stripingFollowsTheAdfConfigOnceItTurnsDirty(@TempDir Path ws) throws Exception {
        TestHost.open("configured", ws); // adf-config on disk: the IDE loads its node with the workspace
        // The same context object is read before and after the edit, so the test checks that it
        // follows the model and not a fresh lookup.
        JdevDTContext dtContext = JdevDTContext.getOrCreateJdevDTContext(Context.newIdeContext());
        assertFalse(dtContext.isApplicationStriping());
        assertEquals("/oracle/adf/portlet", dtContext.getMdsNamespace());
        putPortletTag(ws, "page.jspx");

        XmlModel model = model(ws.resolve(".adf/META-INF/adf-config.xml"));
        model.startTransaction("enable striping");
        // Switches striping on in the first applicationStriping element of the portlet config
        // namespace, within a transaction.
        model.getDocument().getElementsByTagNameNS(PortletConfigurator.PORTLET_CONFIG_NAMESPACE, "applicationStriping")
            .item(0).setTextContent("true");
        model.commitTransaction();
        assertTrue(dtContext.isApplicationStriping());
        // With striping on, the MDS namespace moves under /oracle/adf/portletappscope/ and gains a
        // further path segment.
        assertTrue(dtContext.getMdsNamespace().startsWith("/oracle/adf/portletappscope/"), dtContext.getMdsNamespace());
    }

    /** Puts a portlet tag into a new page of the project through the XML model, as a palette drop does. */
    private static void putPortletTag(Path ws, String page) throws Exception {
        // Writes an empty jsp:root page first so that the XML model has a file to load.
        Path file = ws.resolve("Portal/public_html/" + page);
        Files.createDirectories(file.getParent());
        Files.write(file, "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" version=\"2.1\"/>".getBytes("UTF-8"));
        XmlModel model = model(file);
        model.startTransaction("drop");
        // The tests expect configuration to have happened once this commit returns.
        model.getDocument().getDocumentElement().appendChild(model.getDocument().createElementNS(PORTLET_NS, "adfp:portlet"));
        model.commitTransaction();
    }

    private static XmlModel model(Path file) throws Exception {
        // NodeFactory.findOrCreate gives the IDE node for the file, and the XML context of that
        // node supplies the editable model.
        return XMLSourceNode.getXmlContext(new Context(NodeFactory.findOrCreate(file.toUri().toURL()))).getModel();
    }

    /** web.xml's entries, sorted: element name, then the texts of its first and last child elements. */
    private static List<String> webXml(Path webInf) throws Exception {
        List<String> entries = new ArrayList<String>();
        // Walks the root's direct children, skipping text and comment nodes through the Element
        // check.
        for (Node n = parse(webInf.resolve("web.xml")).getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                List<String> texts = new ArrayList<String>();
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element) {
                        texts.add(c.getTextContent().trim());
                    }
                }
                // An element with no child elements would make texts.get(0) throw
                // IndexOutOfBoundsException.
                entries.add(n.getLocalName() + ":" + texts.get(0) + "|" + texts.get(texts.size() - 1));
            }
        }
        // Sorted so that assertions do not depend on the order of entries in the file.
        Collections.sort(entries);
        return entries;
    }

    private static String xpath(Path file, String expression) throws Exception {
        // evaluate returns the result as a string, so count() results come back as e.g. "1".
        return XPathFactory.newInstance().newXPath().evaluate(expression, parse(file));
    }

    private static Document parse(Path file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getLocalName, which returns null on a DOM parsed
        // without it.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file.toFile());
    }

    /** A file of the Oracle home's wsrp-predeploy.jar, from the plain files that the host built it of. */
    private static byte[] resource(String name) throws Exception {
        return Files.readAllBytes(Paths.get(PortletConfiguratorTest.class.getClassLoader().getResource(RESOURCES + name).toURI()));
    }

    private static Map<Path, String> contents(Path dir) throws Exception {
        Map<Path, String> contents = new TreeMap<Path, String>();
        try (Stream<Path> files = Files.walk(dir)) {
            // Files.walk is closed by try-with-resources; the method reference is cast to Iterable
            // so the stream can be used in a for-each loop, and every regular file is read as
            // UTF-8.
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                contents.put(p, new String(Files.readAllBytes(p), "UTF-8"));
            }
        }
        return contents;
    }
}

/*
 * Tests exercise portlet tags in the pages test workspace, using two HTTP servers started once for
 * the whole class through TestHost.serve. One server serves producer.xml; the other serves a WSDL
 * whose LIST_URL placeholder holds the first server's URL. The drop tests register a producer,
 * open a page's XML context with page, ask the page's transfer registry for drop options and drop
 * onto the rich form. Results are checked by parsing the saved files with rows, which flattens the
 * chosen attributes of each matching element into one pipe-joined string. The other tests work on
 * two.jspx as shipped in the workspace.
 */
package oracle.adfdtinternal.view.faces.portlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;

import com.sun.net.httpserver.HttpServer;

import oracle.adfdtinternal.model.portlet.Gui;
import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.metadata.ELBuilderPropertyEditor;
import oracle.adfdtinternal.model.portlet.nodes.PortletNodeImpl;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.wsrp.WSRPProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.jdeveloper.webapp.inspector.PropertyInspector;
import oracle.jdevimpl.rescat2.dockable.ResCatView;
import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;
import oracle.jdevimpl.webapp.design.DesignTimeEngine;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/** The portlet tags of pages: drop, binding deletion, preview, property editors. */
class PortletPageDesignTest {
    /**
     * This namespace locates the form element that drops land on.
     */
    static final String RICH_NS = "http://xmlns.oracle.com/adf/faces/rich";
    /**
     * This namespace locates the portlet tags for tags and the delete test.
     */
    static final String PORTLET_NS = "http://xmlns.oracle.com/adf/faces/portlet";
    /**
     * Static because the servers are started once and shared by all tests of the class.
     */
    private static HttpServer sProducer;
    private static HttpServer sWsdl;

    @BeforeAll
    static void startProducer() throws Exception {
        // The property is set for the whole JVM before any test runs, so every test in the class
        // sees it.
        System.setProperty("oracle.webcenter.portlet.useOfferedPortlets", "true");
        sProducer = TestHost.serve(resource("producer.xml"));
        // The WSDL is built after the producer server exists because it embeds that server's URL.
        sWsdl = TestHost.serve(resource("producer.wsdl").replace("LIST_URL", url(sProducer)));
    }

    @AfterAll
    static void stopProducer() {
        sProducer.stop(0);
        sWsdl.stop(0);
    }

    @Test
    void paletteDropRegistersTheProducerAndWritesTagBindingVariablesAndEvents(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("pages", dir);
        // The view is created with a null context.
        ResCatView palette = new ResCatView(null);
        // register is given the view's context for a null element.
        register(palette.createContext(null));
        JDevXmlContext page = page(ws, "home.jspx");
        // The drag context comes from the view for the Clock portlet node of ClockProducer.
        org.w3c.dom.Element tag = drop(page, palette.createContext(portlet(palette, "ClockProducer", "Clock")));
        // Saving writes the page, page definition and project to disk, where rows reads them.
        Ide.saveAll();

        assertEquals("adfp:portlet", tag.getNodeName());
        // The new tag lands directly under the form, whose id is f1.
        assertEquals("f1", ((org.w3c.dom.Element)tag.getParentNode()).getAttribute("id"));
        assertEquals(Arrays.asList("portlet1|#{bindings.WorldClock1_1}"),
                     rows(dir.resolve("Portal/public_html/home.jspx"), "portlet", "id", "value"));
        Path pageDef = dir.resolve("Portal/adfmsrc/homePageDef.xml");
        // The attributes are joined in the listed order, so portletInstance comes last in the row.
        List<String> binding = rows(pageDef, "portlet", "id", "class", "retainPortletHeader",
                                    "listenForAutoDeliveredPortletEvents", "listenForAutoDeliveredParameterChanges",
                                    "portletInstance");
        assertEquals(1, binding.size());
        // Only the prefix of the instance path is fixed; the part after 1_ is generated.
        assertTrue(binding.get(0).startsWith("WorldClock1_1|oracle.adf.model.portlet.binding.PortletBinding|false|true|true|"
                                             + "/oracle/adf/portlet/ClockProducer/ap/1_"), binding.toString());
        // The text after the last bar is the instance path. For example,
        // /oracle/adf/portlet/ClockProducer/ap/1_x points to the file
        // mds/oracle/adf/portlet/ClockProducer/ap/1_x.xml.
        String instance = binding.get(0).substring(binding.get(0).lastIndexOf('|') + 1);
        assertTrue(Files.isRegularFile(dir.resolve("mds" + instance + ".xml")), instance);
        // One page variable is created per portlet parameter, named after the binding id plus the
        // parameter name.
        assertEquals(Arrays.asList("WorldClock1_1_city|java.lang.Object", "WorldClock1_1_zone|java.lang.Object"),
                     rows(pageDef, "variable", "Name", "Type"));
        assertEquals(Arrays.asList("city|WorldClock1_1_city", "zone|WorldClock1_1_zone"),
                     rows(pageDef, "parameter", "name", "pageVariable"));
        // Missing attributes read as empty strings, which is why rows end in a bare bar or hold
        // empty fields.
        assertEquals(Arrays.asList("CityChanged|portletparameter|_adf_event_CityChanged|",
                                   "WorldClock1_1_Event|ParametersChange|zone|",
                                   "TimeChanged|||{urn:clock}TimeChanged"),
                     rows(pageDef, "event", "name", "eventType", "parameter", "adfEventName"));
        // Only the first two page entries are compared: two.jspx is already there and home.jspx
        // follows it.
        assertEquals(Arrays.asList("/two.jspx|twoPageDef", "/home.jspx|homePageDef"),
                     rows(dir.resolve("Portal/adfmsrc/DataBindings.cpx"), "page", "path", "usageId").subList(0, 2));
        assertTrue(rows(dir.resolve(".adf/META-INF/connections.xml"), "Reference", "name").contains("ClockProducer"));
        // The project file must name the Portlet Client Components library once the drop has run.
        assertTrue(new String(Files.readAllBytes(dir.resolve("Portal/Portal.jpr")), "UTF-8").contains("Portlet Client Components"));
    }

    @Test
    void wsrpPortletDropUsesTheOfferedPortletFirstOrAClone(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("pages", dir);
        Context app = Context.newIdeContext();
        // PortletConfigurator runs first, on the same application context that the registration
        // then uses.
        PortletConfigurator.execute(app);
        WSRPProducerRegistrationInfoDT reg = new WSRPProducerRegistrationInfoDT();
        reg.setProviderName("WsrpProducer");
        reg.setProviderType(2);
        WSRPProducerConnectionInfoDT conn = new WSRPProducerConnectionInfoDT();
        conn.setUrl(url(sWsdl));
        // The WSRP producer is registered straight through WSRPProducerRegUtil, not through the
        // palette.
        new WSRPProducerRegUtil(app).registerProducer(reg, conn, PortletJDevDTUtils.getApplicationPortletProviderManager(app),
                                                      null, new int[1], null);
        // This view is built on the application's catalog context, so the application's connection
        // WsrpProducer is listed.
        ResCatView resources = new ResCatView(RescatContextRegistry.getInstance().getRescatContext(app));
        JDevXmlContext page = page(ws, "home.jspx");
        org.w3c.dom.Node form = page.getModel().getDocument().getElementsByTagNameNS(RICH_NS, "form").item(0);
        // The first drop takes option 0, the next two take option 1; a fresh drag context and
        // option list are made each time, and both descriptions are checked in order.
        for (int option : new int[] { 0, 1, 1 }) {
            Context drag = new Context(ws, Ide.getActiveProject());
            drag.setSelection(new Element[] { portlet(resources, "WsrpProducer", "Notes") });
            List<TransferDataInfo> options =
                page.getDataTransferPluginRegistry().getDropOptions(new TransferableContext(drag));
            assertEquals(Arrays.asList("ADF Rich Portlet - Use Offered Portlet", "ADF Rich Portlet - Use New Consumer Cloned Portlet"),
                         Arrays.asList(options.get(0).getMetadata(TransferDataInfo.METADATA_DESCRIPTION),
                                       options.get(1).getMetadata(TransferDataInfo.METADATA_DESCRIPTION)));
            page.drop(options.get(option), new DomPosition(form));
        }
        Ide.saveAll();

        // Each drop adds a numbered suffix to the tag id and the binding name: Notes_1, Notes1_1,
        // Notes2_1.
        assertEquals(Arrays.asList("portlet1|#{bindings.Notes_1}", "portlet2|#{bindings.Notes1_1}",
                                   "portlet3|#{bindings.Notes2_1}"),
                     rows(dir.resolve("Portal/public_html/home.jspx"), "portlet", "id", "value"));
        List<String> bindings = rows(dir.resolve("Portal/adfmsrc/homePageDef.xml"), "portlet", "portletInstance",
                                     "connectionName");
        // Only the drop with option 0 keeps the offered portlet path and records the connection
        // name.
        assertEquals("WsrpProducer/offeredPortlets/2|WsrpProducer", bindings.get(0));
        for (int i = 1; i < 3; i++) {
            // Cloned rows have an empty connectionName, so the row ends in a bare bar; dropping
            // the last character leaves the instance path. For example,
            // /oracle/adf/portlet/WsrpProducer/ap/2_x| becomes
            // /oracle/adf/portlet/WsrpProducer/ap/2_x.
            String instance = bindings.get(i).substring(0, bindings.get(i).length() - 1);
            assertTrue(instance.startsWith("/oracle/adf/portlet/WsrpProducer/ap/2_") && bindings.get(i).endsWith("|"));
            // Clone i is stored in its own file under the portlet name Notes plus i.
            assertEquals("Notes" + i, rows(dir.resolve("mds" + instance + ".xml"), "portlet", "name").get(0));
        }
    }

    @Test
    void removingAPortletTagRemovesOnlyItsBinding(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("pages", dir);
        JDevXmlContext page = page(ws, "two.jspx");
        org.w3c.dom.Element first = tags(page).get(0);
        // The removal runs inside a model transaction; the binding is expected to be gone once it
        // is committed.
        page.getModel().startTransaction("delete");
        first.getParentNode().removeChild(first);
        page.getModel().commitTransaction();

        // The binding of the remaining tag, Notes1_1, must be left untouched.
        assertEquals(Arrays.asList("Notes1_1"), rows(dir.resolve("Portal/adfmsrc/twoPageDef.xml"), "portlet", "id"));
    }

    @Test
    void previewRendersEachPortletTagWithItsRenderer(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("pages", dir);
        // The whole document of two.jspx is rendered and returned as a list of HTML strings.
        List<String> html = DesignTimeEngine.getInstance()
            .renderDocument(new DesignTimeDocumentContext(page(ws, "two.jspx").getModel().getDocument()));

        // Exactly four HTML strings are expected, and each is checked on its own below.
        assertEquals(4, html.size());
        assertTrue(html.get(0).startsWith("<div ") && html.get(0).contains(">Local time</span>")
                   && html.get(0).contains("/adf/images/minimizeportleticon_ena.png")
                   && html.get(0).contains("[Portlet Content Will Appear Here]"), html.get(0));
        assertTrue(html.get(1).contains(">Notes1_1 </span>"), html.get(1));
        assertTrue(html.get(2).contains("/adf/images/dark-quarter_topleft.png")
                   && html.get(2).contains("Notes1_1") && !html.get(2).contains("Will Appear Here"), html.get(2));
        // Splitting on the opening and on the closing tr must give the same number of pieces.
        assertEquals(html.get(2).split("<tr").length, html.get(2).split("</tr>").length, html.get(2)); // minimized
        assertTrue(html.get(3).contains("style=\"display:inline\">Portlet</td>"), html.get(3)); // no title, no value
    }

    @Test
    void inspectorOpensTheEditorThatTheTagMetadataNames(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("pages", dir);
        JDevXmlContext page = page(ws, "two.jspx");
        org.w3c.dom.Element tag = tags(page).get(0);

        // openEditor returns the property editor that the inspector opens for this attribute of
        // the tag.
        PortletAttributeValueProvider background =
            (PortletAttributeValueProvider)PropertyInspector.openEditor(page, tag, "background");
        // The editor offers these three values in this order, and the tag's current value is dark.
        assertEquals(Arrays.asList("light", "medium", "dark"), Arrays.asList(background.getTags()));
        assertEquals("dark", background.getAsText());

        // The page definition path is given relative to public_html; page resolves the two dots
        // when it makes the canonical file.
        JDevXmlContext pageDef = page(ws, "../adfmsrc/twoPageDef.xml");
        org.w3c.dom.Element parameter = (org.w3c.dom.Element)pageDef.getModel().getDocument()
            .getElementsByTagNameNS(PortletDefinitionUsage.PORTLET_BINDING_NAMESPACE, "parameter").item(0);
        PortletAttributeValueProvider variable =
            (PortletAttributeValueProvider)PropertyInspector.openEditor(pageDef, parameter, "pageVariable");
        assertEquals(Arrays.asList("Clock1_1_city", "Clock1_1_zone"), Arrays.asList(variable.getTags()));
        org.w3c.dom.Node variables = parameter.getOwnerDocument().getElementsByTagNameNS("*", "variableIterator").item(0);
        variables.getParentNode().removeChild(variables);
        // The same editor object now returns no values, so it reads the document's variables on
        // every getTags call, not once.
        assertEquals(0, variable.getTags().length); // a page definition without variables

        ADFStyleGuiComponent style = (ADFStyleGuiComponent)PropertyInspector.openEditor(page, tag, "inlineStyle");
        assertEquals("width:300px", style.getStyleText());

        ELBuilderPropertyEditor el = (ELBuilderPropertyEditor)PropertyInspector.openEditor(page, tag, "value");
        Component editor = el.getCustomEditor();
        // The first text component inside the custom editor holds the EL expression.
        JTextComponent expression = Gui.find(editor, JTextComponent.class, c -> true);
        assertEquals("#{bindings.Clock1_1}", expression.getText());
        expression.setText("#{bindings.Clock1_1.title}");
        ((VetoableChangeListener)editor).vetoableChange(JEWTDialog.createDialogClosingEvent(editor));
        assertEquals("#{bindings.Clock1_1.title}", el.getAsText());
    }

    static String url(HttpServer server) {
        // The URL always ends in a slash; it is the base that the producer registrations and the
        // WSDL placeholder use.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static String resource(String name) throws Exception {
        // Resources are read as UTF-8 from a path relative to the working directory.
        return new String(Files.readAllBytes(Paths.get("src/test/resources/pagedesign", name)), "UTF-8");
    }

    /** Registers the test producer ClockProducer in the context's application or Resource Palette. */
    static void register(Context context) throws Exception {
        WebProviderRegistrationInfoDT reg = new WebProviderRegistrationInfoDT();
        reg.setProviderName("ClockProducer");
        reg.setProviderType(1);
        WebProviderConnectionInfoDT conn = new WebProviderConnectionInfoDT();
        conn.setUrl(url(sProducer));
        // The context decides where the producer is registered; the last two arguments are passed
        // as null.
        new WebProducerRegUtil(context).registerOrUpdateProducer(reg, conn, null, null);
    }

    /** The node of the named portlet of the producer connection as the catalog view lists it. */
    static PortletNodeImpl portlet(ResCatView view, String producer, String name) throws Exception {
        // The first connection whose short label matches is searched, and within it the first
        // portlet node with that name wins.
        for (RepositoryRootNode connection : view.getConnectionNodes()) {
            if (producer.equals(connection.getShortLabel())) {
                for (Iterator<Element> it = connection.getChildren(); it.hasNext(); ) {
                    Element e = it.next();
                    if (e instanceof PortletNodeImpl && name.equals(((PortletNodeImpl)e).getName())) {
                        return (PortletNodeImpl)e;
                    }
                }
            }
        }
        // An AssertionError fails the test with the missing portlet's name instead of a later null
        // error.
        throw new AssertionError("no portlet " + name);
    }

    /** Drags the context's element onto the page's form: the first drop option. */
    static org.w3c.dom.Element drop(JDevXmlContext page, Context drag) throws Exception {
        org.w3c.dom.Node form = page.getModel().getDocument().getElementsByTagNameNS(RICH_NS, "form").item(0);
        List<TransferDataInfo> options =
            page.getDataTransferPluginRegistry().getDropOptions(new TransferableContext(drag));
        // The first drop option must be the plain rich portlet option.
        assertEquals("ADF Rich Portlet", options.get(0).getMetadata(TransferDataInfo.METADATA_DESCRIPTION));
        // drop returns the inserted node, which must exist and be an element.
        org.w3c.dom.Node tag = page.drop(options.get(0), new DomPosition(form));
        assertNotNull(tag);
        return (org.w3c.dom.Element)tag;
    }

    static JDevXmlContext page(Workspace ws, String name) throws Exception {
        File file = new File(ws.getBaseDirectory(), "Portal/public_html/" + name);
        // The canonical file gives one URL for one file, so a path with two dots still maps to the
        // same node.
        oracle.ide.model.Node node = NodeFactory.findOrCreate(file.getCanonicalFile().toURI().toURL());
        return XMLSourceNode.getXmlContext(new Context(null, ws, Ide.getActiveProject(), node));
    }

    static List<org.w3c.dom.Element> tags(JDevXmlContext page) {
        List<org.w3c.dom.Element> tags = new ArrayList<org.w3c.dom.Element>();
        // Tags are returned in document order, so index 0 is the first portlet tag on the page.
        NodeList list = page.getModel().getDocument().getElementsByTagNameNS(PORTLET_NS, "portlet");
        for (int i = 0; i < list.getLength(); i++) {
            tags.add((org.w3c.dom.Element)list.item(i));
        }
        return tags;
    }

    /** For each element of that local name in the file: its attributes' values joined by '|'. */
    static List<String> rows(Path file, String localName, String... attributes) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the wildcard namespace lookup to match by local name.
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(file.toFile());
        // The wildcard matches elements of that local name in any namespace, in document order.
        NodeList list = doc.getElementsByTagNameNS("*", localName);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getLength(); i++) {
            List<String> values = new ArrayList<String>();
            for (String a : attributes) {
                // getAttribute returns an empty string for an absent attribute, so attributes id
                // and value on an element with only id p give p followed by a bare bar.
                values.add(((org.w3c.dom.Element)list.item(i)).getAttribute(a));
            }
            rows.add(String.join("|", values));
        }
        return rows;
    }

}

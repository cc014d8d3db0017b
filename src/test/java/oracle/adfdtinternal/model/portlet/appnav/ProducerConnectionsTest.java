/*
 * Drives producer connections in the resource catalog palette against a local HTTP server started
 * before each test. /web serves a web producer document built from mWebPortlets on each request,
 * /wsrp serves a fixed producer holding NEWS, and /wsdl serves a WSDL whose SOAP address points
 * back at /wsrp. The tests fire context menu items, IDE actions and dialogs, then check the
 * providers, connection stores and files that result, and read host messages from System.out
 * through printed. Stopping the server partway through a test makes later producer calls fail,
 * which covers the failure paths. unique gives each connection a fresh name.
 */
package oracle.adfdtinternal.model.portlet.appnav;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.naming.NamingException;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import oracle.adf.model.connection.webservice.impl.WebServiceConnectionImpl;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.adfdt.library.ADFLibraryConnections;
import oracle.adfdtinternal.model.portlet.Gui;
import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.nodes.PortletNodeImpl;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.adfinternal.model.portlet.manager.ProducerConnectionManager;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Element;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLTextField;
import oracle.jdeveloper.rescat2.ResCatController;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.jdevimpl.rescat2.dockable.ResCatView;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Producer connections in the catalog: context menu, palette actions, ADF libraries, export/import paths. */
class ProducerConnectionsTest {
    /**
     * The portlet ids 1 and 7 show up in the expected node paths and in the offeredPortlets/7.xml
     * metadata file checked below.
     */
    private static final String CLOCK = "<portlet id=\"1\" name=\"Clock\" title=\"World Clock\"/>";
    private static final String NEWS = "<portlet id=\"7\" name=\"News\" title=\"Newsline\"/>";

    @TempDir
    Path mDir;
    private Workspace mWorkspace;
    private HttpServer mServer;
    private String mBase;
    /**
     * volatile because the server's handler thread reads it on each /web request while the test
     * thread replaces it.
     */
    private volatile String mWebPortlets = CLOCK;
    /**
     * Every palette manager, node context and context menu in these tests is derived from this
     * view.
     */
    private final ResCatView mPalette = new ResCatView(null);

    @BeforeEach
    void start() throws Exception {
        mWorkspace = TestHost.open("basic", mDir);
        // Port 0 binds any free port and backlog 0 takes the system default, so tests never depend
        // on a fixed port.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Built from the bound port, so the WSDL and every connection URL point at this server.
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        // A null document makes /web answer with the current mWebPortlets, not a fixed body.
        serve("/web", null);
        serve("/wsrp", "<producer>" + NEWS + "</producer>");
        // The soap:address points at /wsrp, so a WSRP connection made from /wsdl reaches the
        // producer that offers NEWS.
        serve("/wsdl", "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/"
              + "wsdl/soap/\" targetNamespace=\"urn:t\"><service name=\"S\"><port name=\"P\" binding=\"b\">"
              + "<soap:address location=\"" + mBase + "/wsrp\"/></port></service></definitions>");
        // Started only after all contexts are created.
        mServer.start();
    }

    @AfterEach
    void stop() {
        mServer.stop(0);
    }

    @Test
    void contextMenuRefreshesAndTestsARegisteredProducer() throws Exception {
        String name = unique("Clocks");
        registerWeb(palette(), name);
        // A registered web producer offers exactly these two items, in this order.
        assertEquals("[Refresh Producer Registration, Test Producer Connection]", labels(menu(mPalette, name)).toString());
        // The next /web request now lists two portlets, so the refresh must pick up Weather.
        mWebPortlets = CLOCK + "<portlet id=\"2\" name=\"Weather\"/>";
        assertTrue(printed(() -> click(mPalette, name, "Refresh Producer Registration")).contains("refresh portlet producer"));
        List<String> nodes = new ArrayList<String>();
        for (Iterator<Element> it = node(mPalette, name).getChildren(); it.hasNext(); ) {
            PortletNodeImpl portlet = (PortletNodeImpl) it.next();
            assertEquals(name, portlet.getConnectionId());
            // Each child is a portlet node tied to the connection; its id, label and producer type
            // are collected for one string comparison.
            nodes.add(portlet.getId() + " " + portlet.getShortLabel() + " " + portlet.getProducerType());
        }
        String id = "/oracle/adf/portlet/" + name;
        // Node ids take the form /oracle/adf/portlet/<connection>/offeredPortlets/<portlet id>;
        // the label is the title where one is given (World Clock) and the name otherwise
        // (Weather).
        assertEquals("[" + id + "/offeredPortlets/1 World Clock 1, " + id + "/offeredPortlets/2 Weather 1]", nodes.toString());

        assertTrue(printed(() -> click(mPalette, name, "Test Producer Connection")).contains("Connection to " + name
                                                                                            + " was successful."));
        // With the server down, the second connection test must report the refusal.
        mServer.stop(0);
        String failed = printed(() -> click(mPalette, name, "Test Producer Connection"));
        // Checks that the refusal text appears and the success message does not, so a message
        // carrying both would fail.
        assertTrue(failed.contains("Connection refused") && !failed.contains("successful"), failed);
    }

    @Test
    void contextMenuCompletesTheRegistrationOfAWsrpConnection() throws Exception {
        String name = unique("News");
        createWsrp(palette().getProducerConnectionManager(), name, null);
        // An unregistered WSRP connection offers only the completion item.
        assertEquals("[Complete Producer Registration]", labels(menu(mPalette, name)).toString());
        click(mPalette, name, "Complete Producer Registration");
        ProviderDT producer = palette().getPortletProvider(name);
        // Completing registers a provider under the connection's own name, after which the menu
        // switches to the registered-producer items.
        assertEquals(name, producer.getProducerConnectionId());
        assertEquals(2, producer.getType());
        assertEquals("[Refresh Producer Registration, Test Producer Connection]", labels(menu(mPalette, name)).toString());
        // Completing a registration also writes the portlet config into the application's
        // adf-config.xml.
        assertTrue(read(".adf/META-INF/adf-config.xml").contains("adf-portlet-config"));
    }

    @Test
    void addToApplicationCopiesAPaletteProducerAndRegistersItInTheApplication() throws Exception {
        String name = unique("News");
        createWsrp(palette().getProducerConnectionManager(), name, null);
        click(mPalette, name, "Complete Producer Registration");
        Context add = mPalette.createContext(node(mPalette, name));
        // CONNECTION_NAME gives the copy a new name in the application ("AppNews") in place of the
        // palette name.
        add.setProperty(ResCatController.CONNECTION_NAME, "AppNews");
        IdeAction.find(ResCatController.ADD_TO_APPLICATION_ID).performAction(add);

        // Reads the application's connections.xml directly, apart from the IDE's own view of it.
        AdfJndiContext app = new AdfJndiContext(mDir.resolve(".adf/META-INF/connections.xml").toUri().toURL());
        // The copied WSRP connection refers to its web service connection by name, which is the
        // connection name with "-wsconn" appended.
        assertEquals("AppNews-wsconn", ((javax.naming.Reference) app.getReference("AppNews")).get("wsConnection")
                     .getContent());
        assertNotNull(app.getReference("AppNews-wsconn"));
        ProviderDT producer = application().getPortletProvider("AppNews");
        assertEquals("AppNews", producer.getProducerConnectionId());
        // The copy is registered too: metadata for offered portlet 7 (NEWS) is written under mds
        // for the new name.
        assertTrue(Files.isRegularFile(mDir.resolve("mds/oracle/adf/portlet/AppNews/offeredPortlets/7.xml")));
        assertTrue(read(".adf/META-INF/adf-config.xml").contains("adf-portlet-config"));

        // a connection with no registration is only copied
        String bare = unique("Bare");
        createWsrp(palette().getProducerConnectionManager(), bare, null);
        // No CONNECTION_NAME is set here, so the copy keeps its palette name.
        IdeAction.find(ResCatController.ADD_TO_APPLICATION_ID).performAction(mPalette.createContext(node(mPalette, bare)));
        assertNotNull(app.getReference(bare));
        assertNull(application().getPortletProvider(bare));
    }

    @Test
    void deleteDeregistersOffersALocalDeleteOrDeletesTheBareConnection() throws Exception {
        String name = unique("Clocks");
        registerWeb(palette(), name);
        String bare = unique("Bare");
        createWsrp(palette().getProducerConnectionManager(), bare, null);
        String news = unique("News");
        createWsrp(palette().getProducerConnectionManager(), news, null);
        click(mPalette, news, "Complete Producer Registration");
        mServer.stop(0);
        String out = printed(() -> IdeAction.find(ResCatController.DELETE_ID)
                             .performAction(mPalette.createContext(node(mPalette, name))));
        // Deregistration fails with the server down, but the delete still goes ahead locally.
        assertTrue(out.contains("Could not deregister " + name), out);
        assertNull(palette().getPortletProvider(name));
        assertNull(node(mPalette, name));
        // The web producer's companion "-urlconn" connection is removed together with it.
        assertNull(node(mPalette, name + "-urlconn"));

        // a WSRP connection that does not keep its WSDL (as ADF libraries store them), its producer gone
        javax.naming.Context store = palette().getContext().getConnectionsContext();
        // Replaces the stored web service connection with one built only from the WSDL URL; with
        // the server stopped, the refresh below cannot reach it.
        store.rebind(news + "-wsconn", new WebServiceConnectionImpl(news + "-wsconn", new URL(mBase + "/wsdl")));
        palette().getContext().closeConnectionsContext();
        assertTrue(printed(() -> click(mPalette, news, "Refresh Producer Registration"))
                   .contains("Could not refresh " + news));
        out = printed(() -> IdeAction.find(ResCatController.DELETE_ID)
                      .performAction(mPalette.createContext(node(mPalette, news))));
        assertTrue(out.contains("Could not deregister " + news), out);
        assertNull(node(mPalette, news));
        // Both the WSRP connection and its "-wsconn" companion must be gone.
        assertNull(node(mPalette, news + "-wsconn"));

        // The bare connection has no registration to undo, so only its removal is checked.
        IdeAction.find(ResCatController.DELETE_ID).performAction(mPalette.createContext(node(mPalette, bare)));
        assertNull(node(mPalette, bare));
        assertNull(node(mPalette, bare + "-wsconn"));
    }

    @Test
    void addingAnAdfLibraryRegistersItsWsrpProducers() throws Exception {
        // An ADF library is laid out as a directory holding META-INF/connections.xml, which is the
        // JNDI store the connections below are written to.
        File lib = mDir.resolve("lib/META-INF").toFile();
        lib.mkdirs();
        AdfJndiContext libConns = new AdfJndiContext(new File(lib, "connections.xml").toURI().toURL());
        ProducerConnectionManager conns = palette().getProducerConnectionManager();
        createWsrp(conns, "LibNews", libConns);
        createWsrp(conns, "LibBroken", libConns);
        // Removing LibBroken's web service connection leaves a WSRP connection whose companion is
        // missing.
        libConns.unbind("LibBroken-wsconn");
        WebProviderConnectionInfoDT web = new WebProviderConnectionInfoDT();
        web.setId("LibClocks");
        web.setUrl(mBase + "/web");
        conns.createWebProducerConnection(web, libConns);

        // The server is still running here, so only the library's content decides which producers
        // get registered.
        String out = printed(() -> ADFLibraryConnections.addToApplication(Context.newIdeContext(),
                                                                            mDir.resolve("lib").toUri().toURL()));
        assertEquals("LibNews", application().getPortletProvider("LibNews").getProducerConnectionId());
        assertNull(application().getPortletProvider("LibBroken"));
        assertNull(application().getPortletProvider("LibClocks"));
        // LibNews is registered. LibClocks, a web connection, is named in the output but not
        // registered. LibBroken is neither registered nor mentioned.
        assertTrue(out.contains("LibClocks") && !out.contains("LibBroken"), out);
    }

    @Test
    void exportAndImportItemsSaveTheArchivePathsInTheWorkspace() throws Exception {
        IdeAction export = IdeAction.find(ProducerLifecyleController.COMMAND_ID_EXP_PRODUCERS);
        IdeAction imp = IdeAction.find(ProducerLifecyleController.COMMAND_ID_IMP_PRODUCERS);
        assertEquals("Export Portlet Producers...|Import Portlet Producers...",
                     export.getValue(IdeAction.NAME) + "|" + imp.getValue(IdeAction.NAME));
        Context ctx = Context.newIdeContext();
        export.update(ctx);
        // Export stays disabled until the application has been configured for portlets.
        assertFalse(export.isEnabled());
        PortletConfigurator.execute(ctx);
        export.update(ctx);
        imp.update(ctx);
        assertTrue(export.isEnabled());
        // Import stays disabled unless the system property below is set.
        assertFalse(imp.isEnabled());
        System.setProperty("oracle.webcenter.portlet.dt.enableImport", "true");
        try {
            imp.update(ctx);
            assertTrue(imp.isEnabled());
        } finally {
            // Cleared in finally so that the property cannot leak into later tests in the same
            // JVM.
            System.clearProperty("oracle.webcenter.portlet.dt.enableImport");
        }

        // Export on an application without producers only prints a message and opens no dialog.
        assertTrue(printed(() -> export.performAction(ctx)).contains("no producers to export"));
        enterPath(imp, ctx, "Import Portlet Producers", "/elsewhere/in.ear"); // into an application without producers

        registerWeb(application(), "Clocks");
        // mDir plus "2" names a sibling directory, so the path lies outside the workspace.
        String beside = mDir + "2" + File.separator + "producers.ear"; // not inside the workspace
        enterPath(export, ctx, "Export Portlet Producers", beside);
        Ide.saveAll();
        String jws = read("Portal.jws");
        // After saveAll, both paths are stored quoted in Portal.jws, and paths outside the
        // workspace are kept absolute.
        assertTrue(jws.contains("\"" + beside + "\"") && jws.contains("\"/elsewhere/in.ear\""), jws);
        // Given without an extension, this path lies inside the workspace.
        String inside = mDir.resolve("out").resolve("producers").toString();
        enterPath(export, ctx, "Export Portlet Producers", inside);
        Ide.saveAll();
        // The stored form is relative and gains ".ear", e.g. <ws>/out/producers becomes
        // ./out/producers.ear.
        String relative = "." + File.separator + "out" + File.separator + "producers.ear";
        assertTrue(read("Portal.jws").contains("\"" + relative + "\""));
        // relativeToAbsolutePath resolves the stored path against the workspace base directory,
        // which gives back the entered path plus ".ear".
        assertEquals(inside + ".ear", ProducerLifecyleController.relativeToAbsolutePath(relative,
                                                                                         mWorkspace.getBaseDirectory()));
    }

    /**
     * Like Runnable, but allows checked exceptions, so actions that throw can be passed directly.
     */
    private interface Gesture {
        void run() throws Exception;
    }

    /** What the gesture printed (the host's dialogs print their title and text). */
    private static String printed(Gesture gesture) throws Exception {
        // Swaps System.out for a buffer while the gesture runs; autoflush and UTF-8 keep the
        // captured text complete and decodable.
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            gesture.run();
        } finally {
            // Restored in finally, so an exception from the gesture never leaves System.out
            // redirected.
            System.setOut(old);
        }
        // Echoes the captured text to the real stream so it still shows in the test log; this line
        // is reached only when the gesture returns normally.
        old.print(buf.toString("UTF-8"));
        return buf.toString("UTF-8");
    }

    /**
     * Registers a handler that sends 200 with an exact Content-Length; closing the exchange ends
     * each response.
     */
    private void serve(String path, String doc) {
        mServer.createContext(path, ex -> {
            // The body is computed per request, so a changed mWebPortlets is seen on the next
            // fetch.
            byte[] b = (doc != null ? doc : "<producer>" + mWebPortlets + "</producer>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
    }

    private static String unique(String name) {
        // The System.nanoTime() suffix gives each call a fresh name, e.g. "Clocks" becomes
        // "Clocks" followed by a long digit string.
        return name + System.nanoTime();
    }

    private String read(String file) throws Exception {
        return new String(Files.readAllBytes(mDir.resolve(file)), StandardCharsets.UTF_8);
    }

    private PortletProviderManager palette() {
        // A palette context with no node yields the manager for producers stored in the palette.
        return PortletJDevDTUtils.getPortletProviderManager(mPalette.createContext(null));
    }

    private PortletProviderManager application() {
        // A fresh IDE context yields the manager of the open application.
        return PortletJDevDTUtils.getApplicationPortletProviderManager(Context.newIdeContext());
    }

    /**
     * Registers a web producer at /web under the given name; its portlets are whatever
     * mWebPortlets holds at that moment.
     */
    private void registerWeb(PortletProviderManager manager, String name) throws Exception {
        WebProviderConnectionInfoDT conn = new WebProviderConnectionInfoDT();
        conn.setUrl(mBase + "/web");
        WebProviderRegistrationInfoDT reg = new WebProviderRegistrationInfoDT();
        reg.setProviderName(name);
        new WebProducerRegUtil(Context.newIdeContext()).registerOrUpdateProducer(reg, conn, manager, null, null);
    }

    /**
     * The store is the JNDI context the connection is written to; the library test passes the
     * library's context, the other tests pass null.
     */
    private void createWsrp(ProducerConnectionManager manager, String name, javax.naming.Context store)
        throws Exception {
        WSRPProducerConnectionInfoDT conn = new WSRPProducerConnectionInfoDT();
        conn.setId(name);
        conn.setUrl(mBase + "/wsdl");
        manager.createWSRPProducerConnection(conn, store);
    }

    /**
     * Linear search by short label; returns null when nothing matches, which the delete test uses
     * to prove that a node is gone.
     */
    private static RepositoryRootNode node(ResCatView view, String name) throws NamingException {
        for (RepositoryRootNode n : view.getConnectionNodes()) {
            if (n.getShortLabel().equals(name)) {
                return n;
            }
        }
        return null;
    }

    private static ContextMenu menu(ResCatView view, String name) throws NamingException {
        ContextMenu menu = new ContextMenu(view.createContext(node(view, name)));
        // fireMenuWillShow gives listeners the chance to fill the menu before its items are read.
        menu.fireMenuWillShow();
        return menu;
    }

    private static List<String> labels(ContextMenu menu) {
        List<String> labels = new ArrayList<String>();
        for (JMenuItem item : menu.getItems()) {
            labels.add(item.getText());
        }
        return labels;
    }

    /**
     * Builds a fresh menu each time and clicks every item whose text matches; an unknown label
     * does nothing and raises no error.
     */
    private static void click(ResCatView view, String name, String label) throws NamingException {
        for (JMenuItem item : menu(view, name).getItems()) {
            if (item.getText().equals(label)) {
                item.doClick();
            }
        }
    }

    /** Runs the menu item, types the path into its dialog and presses OK. */
    private static void enterPath(IdeAction action, Context ctx, String title, String path) throws Exception {
        // Gui.start returns a Future, so the action runs apart from the test thread, which stays
        // free to fill in the dialog the action opens.
        Future<Boolean> gesture = Gui.start(() -> action.performAction(ctx));
        JDialog shown = Gui.dialog(title);
        // The text is set on the event dispatch thread and the call waits for it to finish before
        // OK is pressed.
        SwingUtilities.invokeAndWait(() -> Gui.find(shown, URLTextField.class, f -> true).setText(path));
        Gui.click(shown, "ok");
        // Waits at most 10 seconds for the action to finish; past that, get throws
        // TimeoutException.
        gesture.get(10, TimeUnit.SECONDS);
    }

}

/*
 * Tests drive the WSRP producer registration wizard through its Swing pages against an embedded
 * HTTP server on the loopback interface, then check the files written into a temporary workspace.
 * Each test gets its own server from startProducer, serving a WSDL and a portlet list, and
 * stopProducer shuts it down. The register helper performs a full gallery registration, which the
 * edit test then builds on. The wizard runs on a task started through Gui.start while the test
 * thread types and clicks, so component changes are posted to the event thread and the task's
 * Boolean result is awaited with a timeout.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.wsrp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;

import java.io.OutputStream;
import java.io.PrintStream;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import oracle.adfdtinternal.model.portlet.Gui;
import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Node;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.rescat2.model.nodes.ResourceNodeFactory;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;
import oracle.portlet.client.connection.wsrp.security.owsm.SecurityPolicyRef;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WSRPProducerRegGalleryWizardTest {
    /**
     * Titles, labels and error texts are all looked up in this bundle, so components are located
     * by whatever text the bundle currently holds.
     */
    private static final ResourceBundle RES = ResourceBundle.getBundle(ExtRes.class.getName());
    private HttpServer mServer;
    private String mWsdlUrl;
    /**
     * Volatile because the test thread replaces it while the server's handler thread reads it on
     * every request; a new array changes what the next portlet-list request returns.
     */
    private volatile byte[] mPortlets;

    @BeforeEach
    void startProducer() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default, so
        // parallel runs do not collide.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String port = String.valueOf(mServer.getAddress().getPort());
        // The literal PORT in the WSDL template becomes the real port, so addresses inside the
        // WSDL point back at this server; this has to happen after create has bound the port.
        byte[] wsdl = new String(read("producer.wsdl"), StandardCharsets.UTF_8).replace("PORT", port).getBytes("UTF-8");
        mPortlets = read("portlets.xml");
        // The WSDL handler captures these fixed bytes once.
        serve("/wsdl", () -> wsdl);
        // This handler reads the field on each request, so a test can change the list after
        // registration and a later refresh sees it.
        serve("/portlets", () -> mPortlets);
        mServer.start();
        // This is the URL the tests type into the wizard and expect to find in connections.xml.
        mWsdlUrl = "http://127.0.0.1:" + port + "/wsdl";
    }

    @AfterEach
    void stopProducer() {
        // A delay of 0 stops the server at once without waiting for exchanges still in progress.
        mServer.stop(0);
    }

    @Test
    void registersAProducerWithItsPortletsKeyStoreAndRoleMappings(@TempDir Path dir) throws Exception {
        register(dir);
        String conns = text(dir.resolve(".adf/META-INF/connections.xml"));
        // A single assertion checks the connection name, the WSDL URL, the key store path, the
        // chosen policy and the category value gold typed during registration.
        assertTrue(conns.contains("Clocks-wsconn") && conns.contains(mWsdlUrl) && conns.contains("META-INF/client.jks")
                   && conns.contains("WSS11_SAML_TOKEN_MSG_PROTECTION") && conns.contains("gold"), conns);
        assertTrue(Files.exists(dir.resolve(".adf/META-INF/client.jks")));
        String producer = text(dir.resolve("mds/oracle/adf/portlet/Clocks.pxml"));
        assertTrue(producer.contains("<role>staff</role>"), producer);
        // An empty role element here would mean the blank guest row was still written.
        assertFalse(producer.contains("<role></role>") || producer.contains("<role/>"), producer); // guest: no role
        // One metadata file is written per offered portlet, named by portlet id.
        assertTrue(Files.exists(dir.resolve("mds/oracle/adf/portlet/Clocks/offeredPortlets/2.xml")));
    }

    @Test
    void propertiesEditsTheConnectionRefreshesAndMapsCategories(@TempDir Path dir) throws Exception {
        Workspace ws = register(dir);
        // Portlet 3 is added only after registration, so its file can appear only through the
        // refresh in the edit wizard.
        mPortlets = new String(mPortlets, StandardCharsets.UTF_8)
            .replace("</producer>", "<portlet id=\"3\" name=\"News\"/></producer>").getBytes("UTF-8");
        Node node = new Node();
        // The node's URL addresses the Clocks connection under the workspace's catalog registry
        // key, so the action's context resolves to the registered connection.
        node.setURL(ResourceNodeFactory.getInstance().encodeURL(
            RescatContextRegistry.getInstance().getRegistryKey(ws), "Clocks", ""));
        // The action is run on a Gui.start task so that its modal wizard does not block the test
        // thread.
        FutureTask<Boolean> run = Gui.start(() -> IdeAction.find(56).performAction(Context.newIdeContext(node)));
        JDialog wizard = Gui.dialog(RES.getString("WSRP_WIZ_TITLE_EDIT"));
        // Two pages are skipped to reach the page with the DEF_TIMEOUT field.
        Gui.click(wizard, "next");
        Gui.click(wizard, "next");
        Gui.type(wizard, RES.getString("DEF_TIMEOUT"), "45");
        Gui.click(wizard, "next");
        // Row 1, column 2 of the visible table is set to staff; invokeAndWait makes sure the edit
        // is on the event thread and finished before the next click.
        SwingUtilities.invokeAndWait(() -> Gui.find(wizard, JTable.class, JTable::isShowing).setValueAt("staff", 1, 2));
        Gui.click(wizard, "next");
        JComboBox<?> profile = (JComboBox<?>) Gui.labelled(wizard, RES.getString("WSRP_TOKEN_PROFILE"));
        SwingUtilities.invokeAndWait(() -> profile.setSelectedIndex(0)); // No Policy
        Gui.click(wizard, "next");
        AbstractButton finish = Gui.find(wizard, AbstractButton.class, b -> "finish".equals(b.getName()));
        // Finish is posted with invokeLater so the test thread stays free; completion is observed
        // through run.get with a 20 second limit.
        SwingUtilities.invokeLater(finish::doClick);
        assertTrue(run.get(20, TimeUnit.SECONDS));
        assertFalse(wizard.isShowing());
        String conns = text(dir.resolve(".adf/META-INF/connections.xml"));
        // The timeout of 45 and the no-policy choice must be stored, and the SAML policy from
        // registration must be gone.
        assertTrue(conns.contains("<Contents>45</Contents>") && conns.contains("NO_POLICY")
                   && !conns.contains("WSS11_SAML"), conns);
        String producer = text(dir.resolve("mds/oracle/adf/portlet/Clocks.pxml"));
        // With limit -1, split keeps trailing empty pieces, so pieces minus one counts matches: a
        // text with two staff roles splits into 3 pieces, giving 2.
        assertEquals(2, producer.split("<role>staff</role>", -1).length - 1, producer);
        assertTrue(Files.exists(dir.resolve("mds/oracle/adf/portlet/Clocks/offeredPortlets/3.xml")));
    }

    @Test
    void aWsdlUrlThatFailsKeepsTheWizardOpenWithItsError(@TempDir Path dir) throws Exception {
        // No producer is registered here; only the empty workspace is opened.
        TestHost.open("basic", dir);
        FutureTask<Boolean> run = startGallery();
        JDialog wizard = Gui.dialog(RES.getString("WSRP_WIZ_TITLE"));
        // Errors are printed to System.out, so it is swapped for a buffer and restored in finally,
        // even if an assertion fails.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Gui.click(wizard, "finish"); // on the first page: no WSDL URL yet
            assertTrue(out.toString().contains(RES.getString("ERR_INVALID_WSDL_URL")) && wizard.isShowing(), out.toString());
            Gui.click(wizard, "next");
            // The first URL has no handler, so the server answers 404; the second returns the
            // portlet list instead of a WSDL.
            for (String url : new String[] { mWsdlUrl.replace("/wsdl", "/missing"), mWsdlUrl.replace("/wsdl", "/portlets") }) {
                Gui.type(wizard, RES.getString("PRODUCER_WSDL_URL"), url);
                Gui.click(wizard, "next");
                // The WSDL URL field still showing means Next did not leave the page.
                assertTrue(Gui.labelled(wizard, RES.getString("PRODUCER_WSDL_URL")).isShowing(), url);
            }
        } finally {
            System.setOut(stdout);
        }
        // Both failures together must have printed the inactive-URL message and the mismatch text.
        assertTrue(out.toString().contains(RES.getString("ERROR_INACTIVE_URL")), out.toString());
        assertTrue(out.toString().contains("WSDL mismatch"), out.toString());
        Gui.click(wizard, "cancel");
        // Cancel makes the wizard task end with false.
        assertFalse(run.get());
        Path conns = dir.resolve(".adf/META-INF/connections.xml");
        // The file may not exist at all; if it does, no connection Reference may have been
        // written.
        assertFalse(Files.exists(conns) && text(conns).contains("Reference"));
    }

    /** Registration through the gallery: a producer "Clocks" with a key store, its category premium mapped to staff. */
    private Workspace register(Path dir) throws Exception {
        Workspace ws = TestHost.open("basic", dir);
        // The web.xml declares the single security role staff, the role later picked in the
        // categories dialog.
        Path webXml = Files.createDirectories(dir.resolve("Portal/public_html/WEB-INF")).resolve("web.xml");
        Files.write(webXml, "<web-app><security-role><role-name>staff</role-name></security-role></web-app>".getBytes());
        FutureTask<Boolean> run = startGallery();
        JDialog wizard = Gui.dialog(RES.getString("WSRP_WIZ_TITLE"));
        Gui.type(wizard, RES.getString("NAME"), "Clocks");
        Gui.click(wizard, "next");
        Gui.type(wizard, RES.getString("PRODUCER_WSDL_URL"), mWsdlUrl);
        Gui.click(wizard, "next");
        // Row 0, column 2 of the visible table gets the category gold.
        SwingUtilities.invokeAndWait(() -> Gui.find(wizard, JTable.class, JTable::isShowing).setValueAt("gold", 0, 2));
        Gui.click(wizard, "next");
        // The policy is selected and the button is clicked in one event-thread call, so the button
        // acts on the new selection.
        SwingUtilities.invokeAndWait(() -> {
            JComboBox<?> profile = (JComboBox<?>) Gui.labelled(wizard, RES.getString("WSRP_TOKEN_PROFILE"));
            // The scan compares each item's policy reference by identity and does not stop at a
            // match, so the last matching item wins; without a match the selection is unchanged.
            for (int i = 0; i < profile.getItemCount(); i++) {
                if (((SecurityPolicyType) profile.getItemAt(i)).toSecurityPolicyRef()
                    == SecurityPolicyRef.WSS11_SAML_TOKEN_MSG_PROTECTION)
                    profile.setSelectedIndex(i);
            }
            Gui.find(wizard, AbstractButton.class,
                 b -> RES.getString("WSRP_SECURITY_USER_VALUES").equals(b.getText())).doClick();
        });
        // The issuer name is typed only after the user-values button was clicked in the previous
        // step.
        Gui.type(wizard, RES.getString("WSRP_ISSUER_NAME"), "www.example.com");
        Gui.click(wizard, "next");
        JComponent recipient = (JComponent) Gui.labelled(wizard, RES.getString("WSRP_RECIPIENT_ALIAS"));
        // The recipient field's height minus its visible height is 0 only when no part of it is
        // clipped.
        FutureTask<Integer> hidden = new FutureTask<Integer>(() -> recipient.getHeight() - recipient.getVisibleRect().height);
        // Measured on the event thread, after the earlier Next click has been processed.
        SwingUtilities.invokeAndWait(hidden); // once the page is laid out
        assertEquals(0, hidden.get()); // the key store page shows whole
        // The key store is built in the temporary directory, outside the workspace, and the typed
        // path points to it.
        File jks = keyStore(dir.resolve("client.jks").toFile());
        Gui.type(wizard, RES.getString("WSRP_KEY_STORE_PATH"), jks.getPath());
        Gui.type(wizard, RES.getString("WSRP_KEY_STORE_PASSWORD"), "storepass");
        SwingUtilities.invokeAndWait(() -> {
            Component password = Gui.labelled(wizard, RES.getString("WSRP_KEY_STORE_PASSWORD"));
            // A lost-focus event is sent to the password field so the page handles the typed
            // password as if the user had left the field, before any alias combo box is set.
            password.dispatchEvent(new FocusEvent(password, FocusEvent.FOCUS_LOST));
            ((JComboBox<?>) Gui.labelled(wizard, RES.getString("WSRP_SIGNATURE_KEY_ALIAS"))).setSelectedIndex(1);
            ((JComboBox<?>) Gui.labelled(wizard, RES.getString("WSRP_ENCRYPTION_KEY_ALIAS"))).setSelectedIndex(1);
            ((JComboBox<?>) Gui.labelled(wizard, RES.getString("WSRP_RECIPIENT_ALIAS"))).setSelectedIndex(1);
        });
        Gui.type(wizard, RES.getString("WSRP_SIGNATURE_KEY_PASSWORD"), "keypass");
        Gui.type(wizard, RES.getString("WSRP_ENCRYPTION_KEY_PASSW"), "keypass");
        // Finish is found by its component name, not by its text.
        AbstractButton finish = Gui.find(wizard, AbstractButton.class, b -> "finish".equals(b.getName()));
        // Finish opens the categories dialog; with invokeAndWait the test thread would block until
        // that dialog closed and could never reach it.
        SwingUtilities.invokeLater(finish::doClick);
        JDialog categories = Gui.dialog(RES.getString("PANEL_TITLE_USER_CATEGORIES"));
        // Row 0, column 2 of the first table in the dialog maps the category to staff.
        SwingUtilities.invokeAndWait(() -> Gui.find(categories, JTable.class, t -> true).setValueAt("staff", 0, 2));
        Gui.click(categories, "ok");
        // The wizard task must report success within 20 seconds.
        assertTrue(run.get(20, TimeUnit.SECONDS));
        return ws;
    }

    /** A JKS key store with a key entry "signer" (key password keypass) and a trusted certificate "partner". */
    private static File keyStore(File file) throws Exception {
        // The certificate file is written beside the key store and is used only to copy the key's
        // certificate back in.
        File cert = new File(file.getParentFile(), "signer.cer");
        // This first call creates the store with an RSA key entry signer.
        keytool("-genkeypair", "-alias", "signer", "-keyalg", "RSA", "-dname", "CN=test", "-keypass", "keypass",
                "-keystore", file.getPath());
        // The certificate of signer is exported and then imported under partner, so the store
        // holds one key entry and one trusted certificate.
        keytool("-exportcert", "-alias", "signer", "-file", cert.getPath(), "-keystore", file.getPath());
        keytool("-importcert", "-noprompt", "-alias", "partner", "-file", cert.getPath(), "-keystore", file.getPath());
        return file;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        // The keytool of the running JDK is used, found under java.home.
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(Arrays.asList(args));
        // Every call adds the JKS store type and the same store password.
        command.addAll(Arrays.asList("-storetype", "JKS", "-storepass", "storepass"));
        // Output and errors are merged into a temporary log so the process cannot stall on an
        // unread pipe.
        File log = File.createTempFile("keytool", ".log");
        // The exit code must be 0; the failure message shows the full command.
        assertEquals(0, new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start().waitFor(),
                     String.join(" ", command));
    }

    private void serve(String path, Supplier<byte[]> document) {
        // The handler calls the supplier on each request, so a changed supplier value is served at
        // once.
        mServer.createContext(path, exchange -> {
            byte[] body = document.get();
            // The exact body length is sent as the content length before writing.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the body stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static FutureTask<Boolean> startGallery() {
        // The gallery item for WSRPProducerConnection is invoked in a fresh IDE context on a
        // Gui.start task.
        return Gui.start(() -> TestHost.galleryItem(WSRPProducerConnection.class).invoke(Context.newIdeContext()));
    }

    private static byte[] read(String name) throws Exception {
        // The path is resolved against the working directory, so tests must run from the project
        // root.
        return Files.readAllBytes(Paths.get("src/test/resources/wsrp", name));
    }

    private static String text(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

}

/*
 * Runs the PDK-Java producer registration wizard on screen against a loopback HTTP server whose
 * responses come from mDocuments, keyed by request path. Each test opens the basic workspace and
 * starts the wizard on another thread through Gui.start. It drives the pages by label and button
 * name and waits up to thirty seconds for the wizard's Boolean result. The tests then inspect
 * connections.xml, the producer's .pxml file and its offeredPortlets folder on disk. The three
 * cases are a new registration, an edit through the resource catalog's Properties action that
 * changes the URL, and a broken producer list that keeps the wizard open until cancel.
 */
package oracle.adfdtinternal.model.portlet.wizards.registration.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import com.sun.net.httpserver.HttpServer;

import oracle.adfdtinternal.model.portlet.Gui;
import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.connection.wizard.ConnectionWizard;
import oracle.jdeveloper.rescat2.ResCatController;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.jdevimpl.rescat2.dockable.ResCatView;
import oracle.portlet.client.connection.web.WebProducerConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The PDK-Java producer wizard on screen: the gallery's New Connection and the Properties action. */
class WebProducerRegistrationWizardTest {
    /**
     * Tests add paths while the server thread reads them, hence a concurrent map; a path with no
     * entry answers 404.
     */
    private final Map<String, byte[]> mDocuments = new ConcurrentHashMap<String, byte[]>();
    private HttpServer mServer;

    @BeforeEach
    void startProducer() throws IOException {
        // Port 0 binds any free port and backlog 0 leaves the queue size to the system; url()
        // reads the bound port back.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] body = mDocuments.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body; otherwise the exact body length is
            // declared before writing.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        mServer.start();
        // The default /pdk document is loaded from test resources before each test.
        mDocuments.put("/pdk", Files.readAllBytes(Paths.get("src/test/resources/wizards/web-producer.xml")));
    }

    @AfterEach
    void stopProducer() {
        mServer.stop(0);
        for (Window w : Window.getWindows()) {
            w.dispose(); // a wizard that a failed test left open
        }
    }

    @Test
    void galleryWizardRegistersTheProducerAndItsPortletsInTheApplication(@TempDir Path dir) throws Exception {
        TestHost.open("basic", dir);
        ConnectionWizard item = galleryItem();
        assertEquals("Oracle PDK-Java Producer Registration", item.getShortLabel());
        assertTrue(item.getIcon() != null && item.getLongLabel().length() > 0);
        FutureTask<Boolean> wizard = Gui.start(() -> item.invoke(Context.newIdeContext()));
        JDialog dialog = register("Quotes", url("/pdk"), "sub-7");
        // The last page of the wizard must show a label with an image.
        assertTrue(Gui.find(dialog, JLabel.class, l -> l.getIcon() != null) != null, "page image");
        Gui.click(dialog, "finish");
        // true means the wizard finished and registered the producer; the cancel test expects
        // false instead.
        assertTrue(wizard.get(30, TimeUnit.SECONDS));

        String connections = read(dir.resolve(".adf/META-INF/connections.xml"));
        assertTrue(connections.contains("Quotes-urlconn") && connections.contains(url("/pdk"))
                   && connections.contains("sub-7"), connections);
        Path producer = find(dir, "Quotes.pxml");
        assertTrue(producer.endsWith("oracle/adf/portlet/Quotes.pxml"), producer.toString());
        assertTrue(read(producer).contains("sub-7"), read(producer));
        // The offered portlets appear as 10.xml and 11.xml, and list sorts the names so the
        // comparison is stable.
        assertEquals("[10.xml, 11.xml]", list(producer.resolveSibling("Quotes/offeredPortlets")));
    }

    @Test
    void propertiesActionUpdatesTheConnectionAndRefreshesThePortlets(@TempDir Path dir) throws Exception {
        TestHost.open("basic", dir);
        FutureTask<Boolean> wizard = Gui.start(() -> galleryItem().invoke(Context.newIdeContext()));
        Gui.click(register("Quotes", url("/pdk"), null), "finish");
        assertTrue(wizard.get(30, TimeUnit.SECONDS));
        // Added after registration, so the edit can point the connection at a second producer
        // whose only portlet has id 20.
        mDocuments.put("/pdk2", "<producer><portlet id=\"20\" name=\"Map\" title=\"Map\"/></producer>"
                       .getBytes(StandardCharsets.UTF_8));

        ResCatView view = new ResCatView(RescatContextRegistry.getInstance().getRescatContext(Context.newIdeContext()));
        RepositoryRootNode node = view.getConnectionNodes().stream()
            .filter(n -> n.getShortLabel().equals("Quotes")).findFirst().get();
        // The Properties action runs on the wizard thread against a context that the resource
        // catalog view builds for the Quotes node.
        FutureTask<Boolean> edit = Gui.start(() -> IdeAction.find(ResCatController.PROPERTIES_ID)
                                            .performAction(view.createContext(node)));
        JDialog dialog = Gui.dialog(null);
        // The first page keeps the name Quotes; the URL field on the second page must still show
        // the old endpoint.
        Gui.click(dialog, "next");
        assertEquals(url("/pdk"), ((JTextField) Gui.labelled(dialog, "URL Endpoint:")).getText());
        Gui.type(dialog, "URL Endpoint:", url("/pdk2"));
        Gui.click(dialog, "next");
        Gui.click(dialog, "finish");
        assertTrue(edit.get(30, TimeUnit.SECONDS));

        String connections = read(dir.resolve(".adf/META-INF/connections.xml"));
        // url("/pdk") followed by "<" matches the old endpoint only where it ends an element,
        // because the new URL begins with the old one followed by 2.
        assertTrue(connections.contains(url("/pdk2")) && !connections.contains(url("/pdk") + "<"), connections);
        // After the refresh, only the new producer's portlet, 20.xml, remains.
        assertEquals("[20.xml]", list(find(dir, "Quotes.pxml").resolveSibling("Quotes/offeredPortlets")));
    }

    @Test
    void aProducerThatCannotBeRegisteredKeepsTheWizardOpen(@TempDir Path dir) throws Exception {
        TestHost.open("basic", dir);
        mDocuments.put("/broken", "not a portlet list".getBytes(StandardCharsets.UTF_8));
        FutureTask<Boolean> wizard = Gui.start(() -> galleryItem().invoke(Context.newIdeContext()));
        JDialog dialog = register("Broken", url("/broken"), null);
        Gui.click(dialog, "finish");
        // Finish does not close the dialog for an unparseable producer list, and nothing named
        // Broken is written.
        assertTrue(dialog.isShowing());
        assertFalse(read(dir.resolve(".adf/META-INF/connections.xml")).contains("Broken"));
        Gui.click(dialog, "cancel");
        assertFalse(wizard.get(30, TimeUnit.SECONDS));
    }

    /** Fills the three pages of a new registration up to the last one, which is left showing. */
    private static JDialog register(String name, String url, String subscriberId) throws Exception {
        JDialog dialog = Gui.dialog(null);
        Gui.type(dialog, "Producer Registration Name:", name);
        Gui.click(dialog, "next");
        Gui.type(dialog, "URL Endpoint:", url);
        Gui.click(dialog, "next");
        // The subscriber ID is optional; null leaves the field as the page shows it.
        if (subscriberId != null) {
            Gui.type(dialog, "Subscriber ID:", subscriberId);
        }
        return dialog;
    }

    private static ConnectionWizard galleryItem() {
        return TestHost.galleryItem(WebProducerConnection.class);
    }

    private String url(String path) {
        // The host string comes from the bound loopback address, so the same text can be searched
        // for in connections.xml.
        return "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + path;
    }

    private static Path find(Path dir, String fileName) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            // Walks the whole workspace tree and returns the first file with that name; if none
            // exists, the test fails with an AssertionError.
            return files.filter(p -> p.getFileName().toString().equals(fileName)).findFirst()
                .orElseThrow(() -> new AssertionError("no " + fileName));
        }
    }

    private static String list(Path dir) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(p -> p.getFileName().toString()).sorted().collect(Collectors.toList()).toString();
        }
    }

    private static String read(Path file) throws IOException {
        // A missing file reads as empty text, so the check that Broken is absent holds even when
        // connections.xml was never written.
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
    }
}

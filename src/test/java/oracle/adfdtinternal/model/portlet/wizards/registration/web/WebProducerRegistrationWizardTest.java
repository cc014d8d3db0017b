package oracle.adfdtinternal.model.portlet.wizards.registration.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.controller.IdeAction;
import oracle.ide.wizard.TitledWizardDialog;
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

/** The PDK-Java producer wizard on screen: the gallery's New Connection (J5) and the Properties action (J6). */
class WebProducerRegistrationWizardTest {
    private final Map<String, byte[]> mDocuments = new ConcurrentHashMap<String, byte[]>();
    private HttpServer mServer;

    @BeforeEach
    void startProducer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] body = mDocuments.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        mServer.start();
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
        FutureTask<Boolean> wizard = run(() -> item.invoke(Context.newIdeContext()));
        TitledWizardDialog dialog = register("Quotes", url("/pdk"), "sub-7");
        assertTrue(components(dialog, JLabel.class).stream().anyMatch(l -> l.getIcon() != null), "page image");
        click(dialog, "finish");
        assertTrue(wizard.get(30, TimeUnit.SECONDS));

        String connections = read(dir.resolve(".adf/META-INF/connections.xml"));
        assertTrue(connections.contains("Quotes-urlconn") && connections.contains(url("/pdk"))
                   && connections.contains("sub-7"), connections);
        Path producer = find(dir, "Quotes.pxml");
        assertTrue(producer.endsWith("oracle/adf/portlet/Quotes.pxml"), producer.toString());
        assertTrue(read(producer).contains("sub-7"), read(producer));
        assertEquals("[10.xml, 11.xml]", list(producer.resolveSibling("Quotes/offeredPortlets")));
    }

    @Test
    void propertiesActionUpdatesTheConnectionAndRefreshesThePortlets(@TempDir Path dir) throws Exception {
        TestHost.open("basic", dir);
        FutureTask<Boolean> wizard = run(() -> galleryItem().invoke(Context.newIdeContext()));
        click(register("Quotes", url("/pdk"), null), "finish");
        assertTrue(wizard.get(30, TimeUnit.SECONDS));
        mDocuments.put("/pdk2", "<producer><portlet id=\"20\" name=\"Map\" title=\"Map\"/></producer>"
                       .getBytes(StandardCharsets.UTF_8));

        ResCatView view = new ResCatView(RescatContextRegistry.getInstance().getRescatContext(Context.newIdeContext()));
        RepositoryRootNode node = view.getConnectionNodes().stream()
            .filter(n -> n.getShortLabel().equals("Quotes")).findFirst().get();
        FutureTask<Boolean> edit = run(() -> IdeAction.find(ResCatController.PROPERTIES_ID)
                                            .performAction(view.createContext(node)));
        TitledWizardDialog dialog = dialog();
        click(dialog, "next");
        assertEquals(url("/pdk"), field(dialog, "URL Endpoint:").getText());
        type(dialog, "URL Endpoint:", url("/pdk2"));
        click(dialog, "next");
        click(dialog, "finish");
        assertTrue(edit.get(30, TimeUnit.SECONDS));

        String connections = read(dir.resolve(".adf/META-INF/connections.xml"));
        assertTrue(connections.contains(url("/pdk2")) && !connections.contains(url("/pdk") + "<"), connections);
        assertEquals("[20.xml]", list(find(dir, "Quotes.pxml").resolveSibling("Quotes/offeredPortlets")));
    }

    @Test
    void aProducerThatCannotBeRegisteredKeepsTheWizardOpen(@TempDir Path dir) throws Exception {
        TestHost.open("basic", dir);
        mDocuments.put("/broken", "not a portlet list".getBytes(StandardCharsets.UTF_8));
        FutureTask<Boolean> wizard = run(() -> galleryItem().invoke(Context.newIdeContext()));
        TitledWizardDialog dialog = register("Broken", url("/broken"), null);
        click(dialog, "finish");
        assertTrue(dialog.isShowing());
        assertFalse(read(dir.resolve(".adf/META-INF/connections.xml")).contains("Broken"));
        click(dialog, "cancel");
        assertFalse(wizard.get(30, TimeUnit.SECONDS));
    }

    /** Fills the three pages of a new registration up to the last one, which is left showing. */
    private static TitledWizardDialog register(String name, String url, String subscriberId) throws Exception {
        TitledWizardDialog dialog = dialog();
        type(dialog, "Producer Registration Name:", name);
        click(dialog, "next");
        type(dialog, "URL Endpoint:", url);
        click(dialog, "next");
        if (subscriberId != null) {
            type(dialog, "Subscriber ID:", subscriberId);
        }
        return dialog;
    }

    private static ConnectionWizard galleryItem() {
        for (ExtensionRegistry.Hook hook : ExtensionRegistry.getExtensionRegistry().getHooks("gallery-wizard")) {
            if (WebProducerConnection.class.getName().equals(hook.getAttribute("connection-class"))) {
                return (ConnectionWizard) hook.getInstance();
            }
        }
        throw new AssertionError("no gallery wizard for web producer connections");
    }

    private static FutureTask<Boolean> run(Callable<Boolean> gesture) {
        FutureTask<Boolean> task = new FutureTask<Boolean>(gesture);
        new Thread(task, "gesture").start();
        return task;
    }

    private static TitledWizardDialog dialog() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof TitledWizardDialog && w.isShowing()) {
                    return (TitledWizardDialog) w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no wizard dialog");
    }

    private static void click(Container dialog, String name) throws Exception {
        for (AbstractButton b : components(dialog, AbstractButton.class)) {
            if (name.equals(b.getName())) {
                SwingUtilities.invokeAndWait(b::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + name);
    }

    private static void type(Container dialog, String label, String text) throws Exception {
        JTextField field = field(dialog, label);
        SwingUtilities.invokeAndWait(() -> field.setText(text));
    }

    /** The showing text field labelled label. */
    private static JTextField field(Container dialog, String label) {
        for (JLabel l : components(dialog, JLabel.class)) {
            if (label.equals(l.getText()) && l.isShowing() && l.getLabelFor() instanceof JTextField) {
                return (JTextField) l.getLabelFor();
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static <T> List<T> components(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(components((Container) child, type));
            }
        }
        return found;
    }

    private String url(String path) {
        return "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + path;
    }

    private static Path find(Path dir, String fileName) throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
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
        return Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8) : "";
    }
}

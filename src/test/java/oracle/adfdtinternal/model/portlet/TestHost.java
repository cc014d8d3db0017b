package oracle.adfdtinternal.model.portlet;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import com.sun.net.httpserver.HttpServer;

import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.web.WebProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.ProviderDT;
import oracle.adfinternal.model.portlet.manager.WebProviderConnectionInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.connection.wizard.ConnectionWizard;

/**
 * Starts the stand-in host as the example does, with the IDE's own folders (Oracle home, connection
 * store, work folder) under a temporary folder, and opens copies of the test workspaces.
 */
public final class TestHost {
    private static File sHome;

    private TestHost() {
    }

    public static synchronized void start() throws IOException {
        if (sHome == null) {
            sHome = Files.createTempDirectory("portletdt-host").toFile();
            System.setProperty("ide.oracle.home", new File(sHome, "oracle_home").getPath() + File.separator);
            System.setProperty("ide.connections.dir", new File(sHome, "connections").getPath());
            System.setProperty("ide.work.dir", new File(sHome, "work").getPath());
        }
        Ide.startup();
    }

    /** A copy of the named workspace of the test resources, opened in the started host. */
    public static Workspace open(String name, Path dir) throws IOException {
        start();
        Path source = Paths.get("src/test/resources/workspaces", name);
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = dir.resolve(source.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return Ide.openWorkspace(dir.toFile());
    }

    /** A producer: the document served over HTTP on 127.0.0.1, port chosen at run time (stop it after use). */
    public static HttpServer serve(String document) throws IOException {
        byte[] bytes = document.getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, bytes.length);
            x.getResponseBody().write(bytes);
            x.close();
        });
        server.start();
        return server;
    }

    /** Configures the workspace for portlets and registers the web producer at url, as the registration wizard does. */
    public static ProviderDT registerWebProducer(Workspace ws, String name, String url) throws Exception {
        Context ctx = context(ws);
        PortletConfigurator.execute(ctx);
        WebProviderRegistrationInfoDT reg = new WebProviderRegistrationInfoDT();
        reg.setProviderName(name);
        reg.setProviderType(1);
        WebProviderConnectionInfoDT conn = new WebProviderConnectionInfoDT();
        conn.setUrl(url);
        return new WebProducerRegUtil(ctx).registerOrUpdateProducer(reg, conn,
            PortletJDevDTUtils.getPortletProviderManager(ctx), null, null);
    }

    /** The context of the workspace and its first project. */
    public static Context context(Workspace ws) {
        return new Context(ws, (Project)ws.getChildren().next());
    }

    /** The New Gallery's connection wizard item that the manifest registers for that connection class. */
    public static ConnectionWizard galleryItem(Class<?> connectionClass) {
        for (ExtensionRegistry.Hook hook : ExtensionRegistry.getExtensionRegistry().getHooks("gallery-wizard")) {
            if (connectionClass.getName().equals(hook.getAttribute("connection-class"))) {
                return (ConnectionWizard) hook.getInstance();
            }
        }
        throw new AssertionError("no gallery wizard for " + connectionClass.getName());
    }
}

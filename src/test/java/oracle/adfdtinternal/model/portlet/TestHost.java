package oracle.adfdtinternal.model.portlet;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import oracle.ide.Ide;
import oracle.ide.model.Workspace;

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
}

/*
 * Deploys a workspace through the deployment manager with an EAR profile named Portal into a
 * temporary folder, then opens the resulting Portal.mar as a zip and compares its entries. The
 * first test runs a normal deployment that packs the producer's exported metadata. The second
 * packs a saved export archive because the MAR plugin's remote export flag is set. The third runs
 * an ADRS deployment that also writes a staged adf-config, and the fourth has an ADRS deployment
 * vetoed by a broken adf-config. Each test registers the Clock producer first through register,
 * which returns the server that the caller must stop.
 */
package oracle.adfdtinternal.model.portlet.mds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpServer;

import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.VetoableDeployException;
import oracle.jdeveloper.deploy.ear.EarProfile;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;
import oracle.mds.dt.MDSDesignTime;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host deploys the application with an EAR profile; the MAR and the staged adf-config are the result. */
class PortletDeploymentTest {
    /**
     * Producer document served for Clock, with a single portlet of id 1, which is why the MAR
     * holds offeredPortlets/1.xml.
     */
    static final String PRODUCER = "<producer><portlet id=\"1\" name=\"Clock\" title=\"World Clock\"/></producer>";

    @Test
    void earDeploymentWritesTheProducersExportedMetadataIntoTheMar(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("basic", dir.resolve("ws"));
        File out = dir.resolve("out").toFile();
        deploy(ws, false, out); // no portlet configuration yet: no MAR
        assertFalse(new File(out, "Portal.mar").exists());
        // The server stays up only for the deployment; the MAR is read after it has stopped.
        HttpServer producer = register(ws);
        try {
            deploy(ws, false, out);
        } finally {
            producer.stop(0);
        }
        Map<String, String> mar = read(new File(out, "Portal.mar"));
        assertEquals(set("oracle/adf/portlet/Clock.pxml", "oracle/adf/portlet/Clock/offeredPortlets/1.xml",
                         "oracle/adf/portlet/export/Clock.xml"), mar.keySet());
        // The export document must carry the title from PRODUCER; the whole map is the failure
        // message.
        assertTrue(mar.get("oracle/adf/portlet/export/Clock.xml").contains("World Clock"), mar.toString());
    }

    @Test
    void theSavedExportArchiveIsPackagedWhenRemoteExportIsDisabled(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("basic", dir.resolve("ws"));
        // The server is stopped right after registration, so this deployment runs with no producer
        // listening.
        register(ws).stop(0);
        // The inner MAR holds a producer document and a lifecycle data.xml, but the final
        // assertion expects only the producer document in the packaged MAR.
        byte[] transport = zip("oracle/adf/portlet/Clock.pxml", "<producer name=\"Clock\"/>",
                               "oracle/webcenter/lifecycle/importexport/data.xml", "<data/>");
        Files.createDirectories(dir.resolve("ws/exports"));
        // The EAR wraps the inner MAR under transport.mar, and the custom export path set below
        // points at it relative to the workspace folder.
        Files.write(dir.resolve("ws/exports/portlets.ear"), zip("transport.mar", transport));
        new PortletMDSInstance(TestHost.context(ws)).setCustomExportPath("." + File.separator + "exports" + File.separator + "portlets.ear");
        // Finds the registered plugin instance so the test can set its field directly; get()
        // throws if no PortletMarPlugin is registered.
        PortletMarPlugin plugin = (PortletMarPlugin)MDSDesignTime.getInstance().getMarPackagingRegistry().getMarPlugins().stream()
            .filter(p -> p instanceof PortletMarPlugin).findFirst().get();
        plugin.mDisableRemoteExport = true; // oracle.webcenter.portlet.dt.disableRemoteExport at start
        try {
            deploy(ws, false, dir.resolve("out").toFile());
        } finally {
            // Reset in finally because the plugin instance comes from the shared MDS design time
            // registry, so other tests would otherwise see the flag.
            plugin.mDisableRemoteExport = false;
        }
        assertEquals(Collections.singletonMap("oracle/adf/portlet/Clock.pxml", "<producer name=\"Clock\"/>"),
                     read(dir.resolve("out/Portal.mar").toFile()));
    }

    @Test
    void adrsDeploymentAddsThePortletNamespacesAndPackagesTheStoredDocuments(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("basic", dir.resolve("ws"));
        register(ws).stop(0);
        File out = dir.resolve("out").toFile();
        // Passing true for adrs makes the output folder hold a staged adf/META-INF/adf-config.xml,
        // which is read below.
        deploy(ws, true, out);
        String config = new String(Files.readAllBytes(out.toPath().resolve("adf/META-INF/adf-config.xml")), StandardCharsets.UTF_8);
        for (String ns : new String[] { "/oracle/adf/portlet", "/oracle/adf/portletappscope" }) {
            assertTrue(config.contains("<namespace metadata-store-usage=\"WebCenterDTSourceFileStore\" path=\"" + ns + "\"/>"), config);
        }
        // The metadata path must be the workspace's own mds folder, written as the resolved path.
        assertTrue(config.contains("<property name=\"metadata-path\" value=\"" + dir.resolve("ws/mds") + "\"/>"), config);
        // Unlike the EAR deployment, no export/Clock.xml entry is expected in this MAR.
        assertEquals(set("oracle/adf/portlet/Clock.pxml", "oracle/adf/portlet/Clock/offeredPortlets/1.xml"),
                     read(new File(out, "Portal.mar")).keySet());
    }

    @Test
    void aFailureToConfigureTheAdrsStoreVetoesTheDeployment(@TempDir Path dir) throws Exception {
        Workspace ws = TestHost.open("basic", dir.resolve("ws"));
        register(ws).stop(0);
        // the file on disk, that the deployment stages, is broken while the IDE holds its model
        Files.write(dir.resolve("ws/.adf/META-INF/adf-config.xml"), "<adf-config><<<<<<< HEAD".getBytes(StandardCharsets.UTF_8));
        File out = dir.resolve("out").toFile();
        // The veto escapes deploy, whose signature declares VetoableDeployException, and no MAR is
        // left in the output folder.
        VetoableDeployException veto = assertThrows(VetoableDeployException.class, () -> deploy(ws, true, out));
        assertTrue(veto.getMessage().startsWith("Error adding MDS ADRS configuration for portlets"), veto.getMessage());
        assertFalse(new File(out, "Portal.mar").exists());
    }

    /** Registers the producer Clock, served on loopback (stop the server after use). */
    private static HttpServer register(Workspace ws) throws Exception {
        HttpServer producer = TestHost.serve(PRODUCER);
        TestHost.registerWebProducer(ws, "Clock", "http://127.0.0.1:" + producer.getAddress().getPort() + "/");
        return producer;
    }

    /**
     * Log output goes to a StringWriter that is never read; the adrs flag is handed straight to
     * the DeployShell.
     */
    private static void deploy(Workspace ws, boolean adrs, File out) throws VetoableDeployException {
        PrintWriter log = new PrintWriter(new StringWriter());
        DeploymentManager.deploy(new DeployShell(TestHost.context(ws), new EarProfile("Portal"), adrs, log, out), new ArchiveDeployer());
    }

    private static Map<String, String> read(File zip) throws IOException {
        // A TreeMap keeps entry names sorted, so a failing assertion prints them in a stable
        // order.
        Map<String, String> entries = new TreeMap<String, String>();
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry e : Collections.list(file.entries())) {
                // The buffer length comes from the entry's declared size, and readFully fills it
                // completely or throws EOFException.
                byte[] bytes = new byte[(int)e.getSize()];
                new DataInputStream(file.getInputStream(e)).readFully(bytes);
                entries.put(e.getName(), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return entries;
    }

    /** A zip of (name, String or byte[] content) pairs. */
    private static byte[] zip(Object... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // Arguments come in pairs, so an odd count throws ArrayIndexOutOfBoundsException; for
            // example, zip("a", "x") yields one entry named a holding the UTF-8 bytes of x.
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new ZipEntry((String)entries[i]));
                // A byte[] is stored as is, which lets one zip be nested inside another; any other
                // value is cast to String.
                zip.write(entries[i + 1] instanceof byte[] ? (byte[])entries[i + 1]
                          : ((String)entries[i + 1]).getBytes(StandardCharsets.UTF_8));
            }
        }
        // The bytes are read only after try-with-resources closes the stream, which writes the
        // zip's central directory; an earlier read would give an incomplete zip.
        return bytes.toByteArray();
    }

    private static Set<String> set(String... names) {
        return new HashSet<String>(Arrays.asList(names));
    }
}

/*
 * Moves the Clock connection with the transfer helper manager between two workspaces opened from
 * the same "basic" sample. Clock is a web producer registered against a loopback HTTP server in
 * the first workspace. The test exports Clock to the second workspace, imports it back, then
 * imports it into the second workspace again. After each step it checks which producer ids the
 * target's portlet provider manager reports. Both helpers wrap one manager call, so every transfer
 * moves only the connection named Clock and overwrites duplicates.
 */
package oracle.adfdtinternal.model.portlet.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;

import com.sun.net.httpserver.HttpServer;

import oracle.adf.rc.core.RCInstance;
import oracle.adf.rc.export.DuplicateControl;
import oracle.adf.rc.export.TransferContext;
import oracle.adf.rc.export.TransferHelperManager;
import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.adfdtinternal.model.portlet.config.PortletConfigurator;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.ide.model.Workspace;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The host's export/import of an application's connections runs the registered transfer helper. */
class PortletTransferHelperTest {

    @Test
    void exportAndImportCarryTheChildConnectionAndRegisterTheProducersInEachTarget(@TempDir Path dir) throws Exception {
        Workspace app = TestHost.open("basic", dir.resolve("app"));
        Workspace other = TestHost.open("basic", dir.resolve("other"));
        HttpServer producer = TestHost.serve("<producer><portlet id=\"1\" name=\"Clock\" title=\"World Clock\"/></producer>");
        try {
            TestHost.registerWebProducer(app, "Clock", "http://127.0.0.1:" + producer.getAddress().getPort() + "/");
            // The second workspace gets portlet configuration but no producer, so its provider
            // manager starts with no producer ids.
            PortletConfigurator.execute(TestHost.context(other));
            RCInstance appRc = RCInstance.forWorkspace(app);
            RCInstance otherRc = RCInstance.forWorkspace(other);
            assertEquals(Arrays.asList("Clock", "Clock-urlconn"), transfer(appRc, otherRc, true)); // its URL connection too
            assertEquals(Collections.emptyList(), producerIds(other)); // an export registers nothing

            // The return value is ignored here; only the producer ids read afterwards are checked.
            transfer(otherRc, appRc, false); // and back: replaced, registered again
            assertEquals(Arrays.asList("/oracle/adf/portlet/Clock"), producerIds(app));
            transfer(appRc, otherRc, false); // a second import, to another target
            assertEquals(Arrays.asList("/oracle/adf/portlet/Clock"), producerIds(other));
            assertNotNull(PortletJDevDTUtils.getPortletProviderManager(TestHost.context(other))
                          .getOfferedPortlets("/oracle/adf/portlet/Clock").next());
        } finally {
            // A zero delay stops the server at once, and the finally block runs even when an
            // assertion above failed.
            producer.stop(0);
        }
    }

    /**
     * Returns whatever the manager reports for the transfer; the export call site compares it with
     * the list of connection names moved.
     */
    private static Object transfer(RCInstance source, RCInstance target, boolean export) throws Exception {
        return TransferHelperManager.getInstance().transfer(
            new TransferContext(source, target, Collections.singletonList("Clock"), export, DuplicateControl.OVERWRITE));
    }

    private static Object producerIds(Workspace ws) throws Exception {
        return PortletJDevDTUtils.getPortletProviderManager(TestHost.context(ws)).getPortletProducerIds();
    }
}

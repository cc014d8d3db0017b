/*
 * Opens sample workspaces saved by older releases (v1013, v11r1, v11ps1 and v11ps5) into a
 * temporary folder and checks the files that migration rewrote on open. Each test reads the
 * migrated web.xml, project, page, adf-config or connections.xml as UTF-8 text through read, or
 * looks connections up through store. store builds an AdfJndiContext over connections.xml. Two
 * tests open the ps1 sample through openStriped, which sets the striping system property only
 * while the workspace opens. One of those tests also captures SEVERE records from the portlet
 * logger during that open.
 */
package oracle.adfdtinternal.model.portlet.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

import oracle.adf.model.connection.webservice.impl.WebServiceConnectionImpl;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.adfdtinternal.model.portlet.TestHost;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;
import oracle.webcenter.dt.migration.util.MigrationUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Opening a workspace that an older version saved runs the migrators whose version applies. */
class MigrationTest {
    /**
     * System property that openStriped sets before an open and clears afterwards.
     */
    private static final String STRIPING = "oracle.webcenter.portlet.enableApplicationStriping";

    @Test
    void a1013ProjectMovesToThe11gPortletTags(@TempDir Path dir) throws Exception {
        TestHost.open("v1013", dir);
        String webXml = read(dir, "Portal/public_html/WEB-INF/web.xml");
        // Each of these strings must be absent anywhere in web.xml, while the Faces Servlet must
        // remain.
        for (String gone : new String[] { "web-app-root", "CHANGE_PERSISTENCE", "mdsFilter", "jsp2", "resourceproxy" }) {
            assertFalse(webXml.contains(gone), webXml);
        }
        assertTrue(webXml.contains("Faces Servlet"), webXml);
        String jpr = read(dir, "Portal/Portal.jpr");
        assertFalse(jpr.contains("Portlet"), jpr); // the five libraries and the tag library
        assertTrue(jpr.contains("JSP Runtime"), jpr);
        assertFalse(Files.exists(dir.resolve("Portal/public_html/WEB-INF/lib/portlet-client-adf.jar")));
        // Java sources are migrated too: A.java must now import PortletBase from the view
        // component package.
        assertTrue(read(dir, "Portal/src/view/A.java").contains("import oracle.adf.view.html.component.portlet.PortletBase;"));
        String page = read(dir, "Portal/public_html/p.jspx");
        assertFalse(page.contains("\"http://xmlns.oracle.com/adf/faces/portlet\""), page); // every tag converted
        // Converted tags must keep their id and carry the move, minimize and maximize action
        // attributes with the values menu, none and chrome.
        assertTrue(page.contains(" id=\"p1\"") && page.contains("showMoveAction=\"menu\"")
                   && page.contains("showMinimizeAction=\"none\"") && page.contains("showMaximizeAction=\"chrome\""), page);
    }

    @Test
    void a1013WorkspaceGetsTheNewExternalApplicationIdsAndReportsWsrpV2Producers(@TempDir Path dir) throws Exception {
        TestHost.open("v1013", dir);
        // The external application id of WP1 is read back through a context built over the
        // migrated connections.xml.
        assertEquals("NewApp", ((WebProducerConnection)store(dir).lookup("WP1")).getExtAppId());
        // The migration log must hold a line naming producer W2 together with WSRP v2; the whole
        // log is the failure message.
        assertTrue(MigrationUtil.getLog().stream().anyMatch(l -> l.contains("[W2]") && l.contains("WSRP v2")),
                   MigrationUtil.getLog().toString());
    }

    @Test
    void beforePS1AdfConfigLosesThePortletTypesAndNamespaceAndLocalProducersMoveTo7101(@TempDir Path dir)
        throws Exception {
        TestHost.open("v11r1", dir);
        String adfConfig = read(dir, ".adf/META-INF/adf-config.xml");
        // Neither the old /oracle/portlet/ namespace nor any type-config may remain, and the
        // /oracle/adf/portlet namespace path must be present.
        assertFalse(adfConfig.contains("/oracle/portlet/") || adfConfig.contains("type-config"), adfConfig);
        assertTrue(adfConfig.contains("path=\"/oracle/adf/portlet\""), adfConfig);
        String connections = read(dir, ".adf/META-INF/connections.xml");
        // The local producer URL must now use port 7101, while the remote.invalid address stays in
        // the file.
        assertTrue(connections.contains("http://localhost:7101/app/portlets")
                   && connections.contains("http://remote.invalid:6688/x"), connections);
        AdfJndiContext store = store(dir);
        WebServiceConnectionImpl ws = (WebServiceConnectionImpl)store.lookup("WR-wsconn");
        assertEquals("http://127.0.0.1:7101/pa/portlets/wsrp2?WSDL", ws.getWsdlUrl().toString());
        assertEquals("http://127.0.0.1:7101/pa/portlets/WSRP_v2_Markup_Service", WSRPProducerConnection.getAddress(ws));
        assertNull(((WSRPProducerConnection)store.lookup("WR")).getProxyHost());
    }

    @Test
    void beforePS1TheProjectIsConfiguredAgainAndLosesItsR1TagsAndEntries(@TempDir Path dir) throws Exception {
        TestHost.open("v11r1", dir);
        String jpr = read(dir, "Portal/Portal.jpr");
        assertTrue(jpr.contains("\"Oracle Composer Portlet Extension\"") && !jpr.contains("\"Composer Portlet Extension\"")
                   && !jpr.contains("portlet-client-adf-view.jar"), jpr);
        String webXml = read(dir, "Portal/public_html/WEB-INF/web.xml");
        assertFalse(webXml.contains("WSRPServiceRef"), webXml);
        assertTrue(webXml.contains("service/Other") && webXml.contains("<servlet-name>adfportlet</servlet-name>"), webXml);
        String page = read(dir, "Portal/public_html/p.jspx");
        assertTrue(page.contains("<adfp:portlet contentStyle=\"width:100%\" id=\"a\" title=\"T\"/>")
                   && page.contains("<adfph:portlet id=\"b\"/>"), page);
        String cpx = read(dir, "Portal/adfmsrc/DataBindings.cpx");
        // Splitting on the factory name gives one more piece than there are occurrences, so length
        // - 1 counts them; a file holding it twice splits into three pieces, which would fail the
        // check for exactly one.
        assertEquals(1, cpx.split("PortletDefinitionDTFactory").length - 1, cpx);
    }

    @Test
    void beforePS3ProducerMetadataMovesToTheApplicationAndWsrpConnectionsGetNoAuthentication(@TempDir Path dir)
        throws Exception {
        List<String> severe = new ArrayList<String>();
        // Collects only SEVERE messages into the list; publish is overridden, so nothing reaches a
        // stream.
        Handler handler = new StreamHandler() {
            @Override
            public void publish(LogRecord r) {
                if (r.getLevel() == Level.SEVERE)
                    severe.add(r.getMessage());
            }
        };
        // The handler is attached only around the open and removed in finally, so later tests do
        // not add to this list.
        PortletJDevDTUtils.getADFLogger().addHandler(handler);
        try {
            openStriped("v11ps1", dir);
        } finally {
            PortletJDevDTUtils.getADFLogger().removeHandler(handler);
        }
        assertEquals("[]", severe.toString()); // no export path: nothing to delete, nothing logged
        assertEquals("oracle/no_authentication_client_policy",
                     ((WebServiceConnectionImpl)store(dir).lookup("WR-wsconn")).getProperty("policy"));
        // With striping on, P1.pxml leaves the portlet folder for portletappscope/U1, while an
        // .ade_path file remains in the old P1 folder.
        assertFalse(Files.exists(dir.resolve("mds/oracle/adf/portlet/P1.pxml")));
        assertTrue(Files.exists(dir.resolve("mds/oracle/adf/portletappscope/U1/P1.pxml")));
        assertTrue(Files.exists(dir.resolve("mds/oracle/adf/portlet/P1/.ade_path")));
        for (String doc : new String[] { "portletappscope/U1/P1/offeredPortlets/1.xml", "portlet/P1/ap/i1.xml" }) {
            // Both the offered portlet and the ap/i1 document must reference the
            // application-scoped path inside CDATA.
            assertTrue(read(dir, "mds/oracle/adf/" + doc).contains("<![CDATA[/oracle/adf/portletappscope/U1/P1]]>"), doc);
        }
        assertTrue(read(dir, "Portal/public_html/WEB-INF/web.xml").contains("adfportlet")); // configured again
    }

    @Test
    void producerMetadataThatCannotBeCopiedStaysWhereItWas(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("mds/oracle/adf"));
        // A plain file named portletappscope blocks creating a folder of that name, so P1's
        // documents must stay under the portlet folder.
        Files.createFile(dir.resolve("mds/oracle/adf/portletappscope")); // a file where the folder must go
        openStriped("v11ps1", dir);
        assertTrue(Files.exists(dir.resolve("mds/oracle/adf/portlet/P1.pxml")));
        assertTrue(Files.exists(dir.resolve("mds/oracle/adf/portlet/P1/offeredPortlets/1.xml")));
    }

    @Test
    void before12cTheLifecycleLockFilterLeavesWebXml(@TempDir Path dir) throws Exception {
        TestHost.open("v11ps5", dir);
        String webXml = read(dir, "Portal/public_html/WEB-INF/web.xml");
        assertFalse(webXml.contains("lifecycleLockFilter"), webXml);
        assertTrue(webXml.contains("<filter-name>trinidad</filter-name>"), webXml);
        // The workspace file must now record version 12.2.1.4.0.
        assertTrue(read(dir, "Portal.jws").contains("version=\"12.2.1.4.0\""));
    }

    /** Opens the workspace in an IDE whose applications are striped. */
    private static void openStriped(String name, Path dir) throws Exception {
        // The property is cleared in finally, so it does not leak into other tests even when the
        // open fails.
        System.setProperty(STRIPING, "true");
        try {
            TestHost.open(name, dir);
        } finally {
            System.clearProperty(STRIPING);
        }
    }

    private static AdfJndiContext store(Path dir) throws Exception {
        // The context is built from the file URL of the migrated connections.xml, so lookups by
        // name see what migration wrote.
        return new AdfJndiContext(dir.resolve(".adf/META-INF/connections.xml").toUri().toURL());
    }

    private static String read(Path dir, String file) throws IOException {
        return new String(Files.readAllBytes(dir.resolve(file)), StandardCharsets.UTF_8);
    }
}

// Stand-in for the portlet client's export switches (oracle.portlet.client.container): read by SimpleImportExport.
package oracle.portlet.client.container;

public class ProducerExportFlags {
    /** Whether an export asks each producer for its data (true) or exports local metadata only. */
    public static boolean makeRemoteCalls = true;
}

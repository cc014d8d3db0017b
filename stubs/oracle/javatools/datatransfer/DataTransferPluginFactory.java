// Stand-in for the IDE's data-transfer plugin factory (oracle.javatools.datatransfer): makes a plugin for a transfer.
package oracle.javatools.datatransfer;

public interface DataTransferPluginFactory {
    DataTransferPlugin createPlugin(AugmentableTransferable transferable);
}

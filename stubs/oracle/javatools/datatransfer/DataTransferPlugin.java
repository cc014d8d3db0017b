// Stand-in for the IDE's data-transfer plugin (oracle.javatools.datatransfer): adds drop options to a transfer.
package oracle.javatools.datatransfer;

public interface DataTransferPlugin {
    void augment(AugmentableTransferable transferable);
}

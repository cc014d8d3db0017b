// Stand-in for the IDE's augmentable transfer (oracle.javatools.datatransfer): a transfer whose source options plugins read and extend.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.Transferable;
import java.util.List;

public interface AugmentableTransferable extends Transferable {
    /** Adds a drop option. */
    void augment(TransferDataInfo info);

    /** The options of the drag source (one per flavour it offers). */
    List<TransferDataInfo> getSourceTransferDataInfos();
}

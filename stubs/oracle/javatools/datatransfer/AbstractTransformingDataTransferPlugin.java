// Stand-in for the IDE's transforming plugin base (oracle.javatools.datatransfer): hands the source options of one flavour to augmentImpl.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractTransformingDataTransferPlugin implements DataTransferPlugin {
    public void augment(AugmentableTransferable transferable) {
        List<TransferDataInfo> sources = new ArrayList<TransferDataInfo>();
        for (TransferDataInfo info : transferable.getSourceTransferDataInfos()) {
            if (getSourceFlavor().equals(info.getDataFlavor())) {
                sources.add(info);
            }
        }
        if (!sources.isEmpty()) {
            augmentImpl(transferable, sources);
        }
    }

    protected abstract void augmentImpl(AugmentableTransferable transferable, Collection sourceInfos);

    protected abstract DataFlavor getSourceFlavor();
}

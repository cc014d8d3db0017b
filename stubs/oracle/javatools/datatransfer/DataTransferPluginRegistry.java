// Stand-in for the IDE's data-transfer plugin registry (oracle.javatools.datatransfer): keeps factories and computes drop options.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataTransferPluginRegistry {
    private final List<DataTransferPluginFactory> mFactories =
        new CopyOnWriteArrayList<DataTransferPluginFactory>();

    public void registerFactory(DataTransferPluginFactory factory) {
        mFactories.add(factory);
    }

    /**
     * The drop options the registered plugins offer for a drag source, highest suitability rank first
     * (equal ranks in the order the plugins added them).
     */
    public List<TransferDataInfo> getDropOptions(Transferable source) {
        Augmentable t = new Augmentable(source);
        for (DataTransferPluginFactory f : mFactories) {
            DataTransferPlugin p = f.createPlugin(t);
            if (p != null) {
                p.augment(t);
            }
        }
        List<TransferDataInfo> options = new ArrayList<TransferDataInfo>(t.mAdded);
        Collections.sort(options, (a, b) -> Float.compare(b.getSuitabilityRank(), a.getSuitabilityRank()));
        return options;
    }

    private static final class Augmentable implements AugmentableTransferable {
        private final Transferable mSource;
        private final List<TransferDataInfo> mSources = new ArrayList<TransferDataInfo>();
        private final List<TransferDataInfo> mAdded = new ArrayList<TransferDataInfo>();

        Augmentable(Transferable source) {
            mSource = source;
            for (final DataFlavor flavor : source.getTransferDataFlavors()) {
                mSources.add(new TransferDataInfo() {
                    public Object getData(FetchMode mode, boolean asReference) throws IOException {
                        try {
                            return mSource.getTransferData(flavor);
                        } catch (UnsupportedFlavorException e) {
                            throw new IOException(e);
                        }
                    }

                    public DataFlavor getDataFlavor() {
                        return flavor;
                    }

                    public float getSuitabilityRank() {
                        return 0f;
                    }
                });
            }
        }

        public void augment(TransferDataInfo info) {
            mAdded.add(info);
        }

        public List<TransferDataInfo> getSourceTransferDataInfos() {
            return mSources;
        }

        public DataFlavor[] getTransferDataFlavors() {
            return mSource.getTransferDataFlavors();
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return mSource.isDataFlavorSupported(flavor);
        }

        public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
            return mSource.getTransferData(flavor);
        }
    }
}

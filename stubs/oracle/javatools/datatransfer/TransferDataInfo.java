// Stand-in for the IDE's data-transfer option (oracle.javatools.datatransfer): one way to fetch the transferred data.
package oracle.javatools.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;

public abstract class TransferDataInfo {
    /** Metadata key of the option's icon. */
    public static final Object METADATA_ICON = "icon";
    /** Metadata key of the option's description. */
    public static final Object METADATA_DESCRIPTION = "description";

    public abstract Object getData(FetchMode mode, boolean asReference) throws IOException;

    public abstract DataFlavor getDataFlavor();

    /** Higher ranks are offered first. */
    public abstract float getSuitabilityRank();

    public Object getMetadata(Object key) {
        return null;
    }

    public static boolean isDescriptionKey(Object key) {
        return METADATA_DESCRIPTION.equals(key);
    }
}

// Stand-in for the MDS MAR packaging registry (oracle.mds.dt.packaging): keeps the MAR plugins that MarWriter calls.
package oracle.mds.dt.packaging;

import java.util.ArrayList;
import java.util.List;

public class MarPackagingRegistry {
    private final List<ExtendedMARPlugIn> mPlugins = new ArrayList<ExtendedMARPlugIn>();

    public synchronized void registerMarPlugin(ExtendedMARPlugIn plugin) {
        if (!mPlugins.contains(plugin)) {
            mPlugins.add(plugin);
        }
    }

    public synchronized List<ExtendedMARPlugIn> getMarPlugins() {
        return new ArrayList<ExtendedMARPlugIn>(mPlugins);
    }
}

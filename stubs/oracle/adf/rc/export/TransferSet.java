// Stand-in for the resource catalog's transfer set (oracle.adf.rc.export): the connection names a transfer moves.
package oracle.adf.rc.export;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class TransferSet {
    private final Set<String> mConnectionIds = new LinkedHashSet<String>();

    public TransferSet(Collection<String> connectionIds) {
        mConnectionIds.addAll(connectionIds);
    }

    /** A copy, so callers may add connections while iterating it. */
    public synchronized Set<String> getConnectionIds() {
        return new LinkedHashSet<String>(mConnectionIds);
    }

    public synchronized void addConnection(String connectionId) {
        if (connectionId != null)
            mConnectionIds.add(connectionId);
    }
}

// Stand-in for the IDE's node listener adapter (oracle.ide.model): told when a node's dirty state changes.
package oracle.ide.model;

import java.util.EventListener;

public class NodeListener implements EventListener {
    public NodeListener() {
    }

    public void nodeDirtyStateChanged(NodeEvent event, boolean isNowDirty) {
    }
}

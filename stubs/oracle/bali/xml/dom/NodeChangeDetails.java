// Stand-in for the XML editor's change details (oracle.bali.xml.dom): the subtrees a committed transaction removed.
package oracle.bali.xml.dom;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Node;

public class NodeChangeDetails {
    public static final NodeChangeDetails NO_DETAILS_AVAILABLE =
        new NodeChangeDetails(Collections.<Node>emptySet());

    private final Set<Node> mRemoved;

    public NodeChangeDetails(Set<Node> removedNodes) {
        mRemoved = Collections.unmodifiableSet(new LinkedHashSet<Node>(removedNodes));
    }

    /** The roots of the removed subtrees, detached but still readable. */
    public Set<Node> getRemovedNodes() {
        return mRemoved;
    }
}

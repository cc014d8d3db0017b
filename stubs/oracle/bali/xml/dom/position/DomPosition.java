// Stand-in for the XML editor's DOM position (oracle.bali.xml.dom.position): a place in the DOM, here the container node.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public class DomPosition {
    private final Node mContainer;

    /** The position at the end of the container's children. */
    public DomPosition(Node container) {
        mContainer = container;
    }

    public Node getContainerNode() {
        return mContainer;
    }
}

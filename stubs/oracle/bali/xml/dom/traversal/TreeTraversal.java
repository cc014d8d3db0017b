// Stand-in for the XML editor's tree walker (oracle.bali.xml.dom.traversal): plain DOM navigation, document order.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

public class TreeTraversal {
    public Node getFirstChild(Node node) {
        return node.getFirstChild();
    }

    public Node getNextSibling(Node node) {
        return node.getNextSibling();
    }

    /** The next node in document (pre-)order, or null at the end. */
    public Node getNextNode(Node node) {
        if (node.getFirstChild() != null) {
            return node.getFirstChild();
        }
        for (Node n = node; n != null; n = n.getParentNode()) {
            if (n.getNextSibling() != null) {
                return n.getNextSibling();
            }
        }
        return null;
    }
}

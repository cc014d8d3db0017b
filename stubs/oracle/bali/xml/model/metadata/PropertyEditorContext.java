// Stand-in for the XML inspector's editor context (oracle.bali.xml.model.metadata): the edited node, its key and XML context.
package oracle.bali.xml.model.metadata;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

public interface PropertyEditorContext {
    XmlContext getXmlContext();

    /** The element that owns the edited attribute. */
    Node getOwnerNode();

    XmlKey getKey();
}

/*
 * Supplies the style inspector with the inlineStyle attribute key of the single target node. The
 * key's namespace is the portlet HTML namespace when the node name starts with adfph and the plain
 * portlet namespace otherwise.
 */
package oracle.adfdtinternal.view.faces.portlet;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdeveloper.webapp.inspector.BaseStyleGuiComponent;

import org.w3c.dom.Node;

public class ADFStyleGuiComponent extends BaseStyleGuiComponent {
    private static final String _INLINE_STYLE = "inlineStyle";

    protected XmlKey getRepresentativePropertyKey(PropertyModel model) {
        Node node = getOnlyTargetNode(model);

        // A null node yields a null key, so no inline style property is represented.
        if (node == null) {
            return null;
        }

        String nodeNameWithPrefix = node.getNodeName();
        String namespace = "";
        // For example, adfph:portlet takes the html namespace, while adfp:portlet or any name
        // without the adfph start takes the other one.
        if (nodeNameWithPrefix.startsWith("adfph")) {
            namespace = "http://xmlns.oracle.com/adf/faces/portlet/html";
        }
        else
            namespace = "http://xmlns.oracle.com/adf/faces/portlet";
        XmlKey key =
            ImmutableXmlKey.createAttributeKey(QualifiedName.getQualifiedName(namespace,
                                                             getNodeName(nodeNameWithPrefix)),
                                               _INLINE_STYLE);
        return key;
    }

    protected String getAttributeName() {
        return _INLINE_STYLE;
    }
}

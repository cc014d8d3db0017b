// Stand-in for the IDE inspector's inline-style editor base class (oracle.jdeveloper.webapp.inspector): edits the style attribute of the inspected tag.
package oracle.jdeveloper.webapp.inspector;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class BaseStyleGuiComponent extends JPanel {
    private final JTextField mStyle = new JTextField(30);
    private PropertyModel mModel;

    protected BaseStyleGuiComponent() {
        super(new BorderLayout());
        mStyle.setName("style");
        add(new JLabel("Style:"), BorderLayout.WEST);
        add(mStyle, BorderLayout.CENTER);
    }

    /** The key (element and attribute) of the style property of the inspected tag, or null. */
    protected abstract XmlKey getRepresentativePropertyKey(PropertyModel model);

    protected abstract String getAttributeName();

    /** The inspected DOM node when exactly one is inspected, else null. */
    protected Node getOnlyTargetNode(PropertyModel model) {
        List<Object> targets = model == null ? null : model.getTargets();
        return targets != null && targets.size() == 1 && targets.get(0) instanceof Node ? (Node) targets.get(0) : null;
    }

    /** The local part of a prefixed name. */
    protected String getNodeName(String prefixedName) {
        return prefixedName.substring(prefixedName.indexOf(':') + 1);
    }

    /** Shows the style of the inspected tag in the editor. */
    public void setPropertyModel(PropertyModel model) {
        mModel = model;
        Element e = target();
        mStyle.setText(e == null ? "" : e.getAttribute(getAttributeName()));
    }

    public String getStyleText() {
        return mStyle.getText();
    }

    /** The inspected element if the key names it (same namespace and local name). */
    private Element target() {
        Node n = getOnlyTargetNode(mModel);
        XmlKey key = n instanceof Element ? getRepresentativePropertyKey(mModel) : null;
        if (key == null || key.getAttributeQName() == null)
            return null;
        List<QualifiedName> path = key.getElementQNamePath();
        QualifiedName el = path.get(path.size() - 1);
        String local = n.getLocalName() != null ? n.getLocalName() : getNodeName(n.getNodeName());
        boolean sameNs = el.getNamespace() == null || el.getNamespace().equals(n.getNamespaceURI());
        return sameNs && el.getName().equals(local) ? (Element) n : null;
    }
}

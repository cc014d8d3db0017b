// Stand-in for the IDE's property inspector (oracle.jdeveloper.webapp.inspector): opens, for an attribute of a tag, the editor that the registered tag metadata names.
package oracle.jdeveloper.webapp.inspector;

import java.beans.PropertyEditor;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdtinternal.model.ide.objects.ControlBindingFinder;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.ide.ExtensionRegistry;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PropertyInspector {
    private PropertyInspector() {
    }

    /**
     * The editor of the tag's attribute, or null: a new instance of the class that a tag-metadata
     * file (hook role "tag-metadata", attribute "path") names for it. A contextual editor is told what
     * it edits, a property editor gets the attribute's text, a style component the tag as its model;
     * the binding tools then work in the document's context.
     */
    public static Object openEditor(final JDevXmlContext context, final Element tag, String attribute)
        throws Exception {
        String editorClass = editorClass(tag.getNamespaceURI(), tag.getLocalName(), attribute);
        if (editorClass == null)
            return null;
        ControlBindingFinder.setContext(context.createContext());
        Object editor = Class.forName(editorClass, true, loader()).newInstance();
        if (editor instanceof ContextualPropertyEditor) {
            final XmlKey key = ImmutableXmlKey.createAttributeKey(
                QualifiedName.getQualifiedName(tag.getNamespaceURI(), tag.getLocalName()), attribute);
            ((ContextualPropertyEditor) editor).setContext(new PropertyEditorContext() {
                public XmlContext getXmlContext() {
                    return context;
                }

                public Node getOwnerNode() {
                    return tag;
                }

                public XmlKey getKey() {
                    return key;
                }
            });
        }
        if (editor instanceof PropertyEditor && tag.hasAttribute(attribute))
            ((PropertyEditor) editor).setAsText(tag.getAttribute(attribute));
        if (editor instanceof BaseStyleGuiComponent)
            ((BaseStyleGuiComponent) editor).setPropertyModel(new PropertyModel(Collections.singletonList(tag)));
        return editor;
    }

    /** The editor class that the registered tag metadata names for the attribute, or null. */
    private static String editorClass(String namespace, String localName, String attribute) throws Exception {
        for (ExtensionRegistry.Hook hook : ExtensionRegistry.getExtensionRegistry().getHooks("tag-metadata")) {
            URL url = loader().getResource(hook.getAttribute("path"));
            if (url == null)
                continue;
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            Element root;
            try (InputStream in = url.openStream()) {
                root = f.newDocumentBuilder().parse(in).getDocumentElement();
            }
            NodeList elements = root.getElementsByTagName("element");
            for (int i = 0; i < elements.getLength(); i++) {
                Element e = (Element) elements.item(i);
                if (!e.getAttribute("namespace").equals(namespace) || !e.getAttribute("name").equals(localName))
                    continue;
                NodeList attributes = e.getElementsByTagName("attribute");
                for (int j = 0; j < attributes.getLength(); j++)
                    if (((Element) attributes.item(j)).getAttribute("name").equals(attribute))
                        return ((Element) attributes.item(j)).getAttribute("editor");
            }
        }
        return null;
    }

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : PropertyInspector.class.getClassLoader();
    }
}

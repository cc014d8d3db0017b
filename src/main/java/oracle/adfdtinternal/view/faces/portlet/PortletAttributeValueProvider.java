/*
 * Gives the property inspector a fixed list of choices for certain portlet attributes. These are
 * background, the scroll bar and IFrame rendering switches, and the state lifetime, plus the
 * variable names read from the page definition document. setContext must run before getTags, since
 * getTags reads the attribute name that setContext stores. Attributes not listed get null, which
 * offers no list of choices.
 */
package oracle.adfdtinternal.view.faces.portlet;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * AttributeValueProvider for designating values associated with portlet attribute values.
 */
public class PortletAttributeValueProvider extends PropertyEditorSupport implements ContextualPropertyEditor {
    private QualifiedName _attributeQName;
    private XmlContext _xmlContext;
    private Element _pageDef; // the pageDefinition from the jsf page with the portlet usage
    private static String PAGE_VARIABLE = "pageVariable";
    private static String BACKGROUND = "background";
    private static String DISPLAY_SCROLL_BAR = "displayScrollBar";
    private static String RENDER_PORTLET_IN_IFRAME = "RenderPortletInIFrame";
    private static String PORTLET_STATE_LIFETIME = "portletStateLifetime";
    
    /**
     * Each array is returned directly from getTags as the full list of choices for its attribute.
     */
    private String[] backgroundValues = { "light", "medium", "dark" };
    private String[] customBooleanValues = { "auto", "true", "false"};
    private String[] portletStateLifetimeValues = { "SessionScope", "ViewScope", "PageFlowScope" };
    
    public PortletAttributeValueProvider() {
        super();
    }

    /**
     * Returns the allowed values for the current portlet attribute, or null if it has none.
     */
    public String[] getTags() {
    // Matching uses only the local attribute name, so an attribute with one of these names in any
    // namespace gets the same list.
    if (_attributeQName.getName().equals(BACKGROUND)) {
        return backgroundValues;
    } else if (_attributeQName.getName().equals(PAGE_VARIABLE)) {
        return getPageVariables();
    } else if (_attributeQName.getName().equals(DISPLAY_SCROLL_BAR) ||
               _attributeQName.getName().equals(RENDER_PORTLET_IN_IFRAME)) {
        return customBooleanValues;
    } else if (_attributeQName.getName().equals(PORTLET_STATE_LIFETIME)) {
        return portletStateLifetimeValues;
    }
        return null;
    }

    public void setContext(PropertyEditorContext context) {
        _xmlContext = context.getXmlContext();
        // The root element of the document that owns the edited node is what getPageVariables
        // searches.
        _pageDef = context.getOwnerNode().getOwnerDocument().getDocumentElement();
        _attributeQName = context.getKey().getAttributeQName();    
    }

    /**
     * Sets the attribute and the page element directly, without a PropertyEditorContext. The XML
     * context is left as it was.
     */
    protected void setContext(QualifiedName qName, Element pageDef) {
        _attributeQName = qName;
        _pageDef = pageDef;
    }

    /**
     * _pageDef is kept, but getTags needs setContext to be called again after this because the
     * attribute name is cleared.
     */
    public void clearContext() {
        _attributeQName = null;
        _xmlContext = null;
    }

    public void setAsText(String str) throws IllegalArgumentException {
        // Any text is stored as the value without checking it against the getTags list.
        setValue(str);
    }

    /**
     * Returns the names of the variables in the page definition's variableIterator.
     */
    private String[] getPageVariables() {
        String[] pageVars = null;
        // Only the first executables element is read. Names come from the Name attribute of each
        // element child of its first variableIterator.
        NodeList executables = _pageDef.getElementsByTagNameNS("http://xmlns.oracle.com/adfm/uimodel", "executables");
        // With no executables element the result is an empty array rather than null.
        if (executables.getLength() == 0)
            return new String[0];
        NodeList executableNodes = executables.item(0).getChildNodes();
        NodeList variables = null;
        for (int i=0; i<executableNodes.getLength(); i++) {
            // Matched on the node name exactly as written, so only the first child named
            // variableIterator is used.
            if (executableNodes.item(i).getNodeName().equals("variableIterator")) {
                variables = executableNodes.item(i).getChildNodes();
                break; 
            }
        }
        List<String> names = new ArrayList<String>();
        // With no variableIterator, variables stays null and the loop yields an empty array.
        for (int i=0; variables != null && i<variables.getLength(); i++) {
            NamedNodeMap attr = variables.item(i).getAttributes(); // null but for elements
            if (attr != null)
                names.add(attr.getNamedItem("Name").getNodeValue());
        }
        pageVars = names.toArray(new String[names.size()]);
        
        return pageVars;
    }
}

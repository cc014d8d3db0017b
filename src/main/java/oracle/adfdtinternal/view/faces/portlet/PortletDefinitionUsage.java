/*
 * Keeps a portlet binding of a page definition as a DOM element: each add method finds or creates
 * a named child under a parameters or events list element, sets its non-null attributes, then
 * calls changed(). addChild and findChild key children on their name attribute, so a second add
 * with the same name updates the same element and does not duplicate it. setOptional skips null
 * values, so these methods never clear an attribute once it is set.
 */
package oracle.adfdtinternal.view.faces.portlet;

import oracle.adfdt.model.objects.ControlBinding;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The portlet binding of a page definition: a <code>portlet</code> executable in the portlet
 * binding namespace with its attributes, its parameters (each mapped to a page variable) and its
 * events.
 */
public class PortletDefinitionUsage extends ControlBinding {

    /**
     * The list and child elements that addChild creates are put in this namespace.
     */
    public static final String PORTLET_BINDING_NAMESPACE = "http://xmlns.oracle.com/portlet/bindings";
    public static final String PORTLET_BINDING_TAG = "portlet";

    public PortletDefinitionUsage() {
    }

    @Override
    public String getNameSpaceUrl() {
        return PORTLET_BINDING_NAMESPACE;
    }

    @Override
    public String getXMLElementTag() {
        return PORTLET_BINDING_TAG;
    }

    /**
     * Example: addParameter("p", "v") followed by addParameter("p", null) leaves one parameter p
     * with pageVariable v.
     */
    public void addParameter(String paramName, String pageVariableName) {
        Element param = addChild("parameters", "parameter", paramName);
        setOptional(param, "pageVariable", pageVariableName);
        changed();
    }

    /**
     * Sets four of the attributes that addEvent sets, without prefix and payloadType; both methods
     * address the same event element when the names are equal.
     */
    public void addEventForParam(String eventName, String paramName, String adfEventName,
                                 String namespace, String eventType) {
        Element event = addChild("events", "event", eventName);
        setOptional(event, "eventType", eventType);
        setOptional(event, "parameter", paramName);
        setOptional(event, "adfEventName", adfEventName);
        setOptional(event, "namespace", namespace);
        changed();
    }

    public void addEvent(String localName, String adfEventName, String namespace, String prefix,
                         String eventType, String paramName, String payloadType) {
        Element event = addChild("events", "event", localName);
        setOptional(event, "eventType", eventType);
        setOptional(event, "adfEventName", adfEventName);
        setOptional(event, "namespace", namespace);
        setOptional(event, "prefix", prefix);
        setOptional(event, "parameter", paramName);
        setOptional(event, "payloadType", payloadType);
        changed();
    }

    /** The named child of the list element (created when missing), itself created when missing. */
    private Element addChild(String listTag, String tag, String name) {
        // With a null name, findChild returns the first direct child with the list's local name.
        Element list = findChild(getElement(), listTag, null);
        if (list == null) {
            // A missing list element is appended as the last child of the binding element.
            list = (Element)getElement().appendChild(
                getElement().getOwnerDocument().createElementNS(PORTLET_BINDING_NAMESPACE, listTag));
        }
        Element child = findChild(list, tag, name);
        if (child == null) {
            child = (Element)list.appendChild(
                list.getOwnerDocument().createElementNS(PORTLET_BINDING_NAMESPACE, tag));
            // The name attribute is set only when the child is created; it is the key that later
            // lookups match on.
            child.setAttribute("name", name);
        }
        return child;
    }

    private static Element findChild(Element parent, String tag, String name) {
        // Only direct children are searched, not deeper descendants.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // Matches on local name alone, ignoring the namespace; nodes made without a
            // namespace-aware method have a null local name and never match.
            if (n instanceof Element && tag.equals(n.getLocalName())
                && (name == null || name.equals(((Element)n).getAttribute("name")))) {
                return (Element)n;
            }
        }
        return null;
    }

    private static void setOptional(Element element, String attr, String value) {
        // A null value leaves any existing attribute as it was.
        if (value != null) {
            element.setAttribute(attr, value);
        }
    }
}

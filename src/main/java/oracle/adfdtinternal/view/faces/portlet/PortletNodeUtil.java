package oracle.adfdtinternal.view.faces.portlet;

import java.util.HashSet;
import java.util.Set;

import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.util.GuidGen;
import oracle.ide.util.IdeUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortletNodeUtil {
    /**
     * Returns a unique value of the form <prefix><number>.
     *
     * Starts with <prefix>1 and keeps incrementing the number
     * until the value is not contained in the given ids.
     * @return the unique value
     */
    public static String generateUniqueValue(java.util.HashSet ids, 
                                             String valuePrefix) {

        // Numbering starts at 1, so a null or empty set gives "<prefix>1". For example,
        // {"a1","a2"} with prefix "a" gives "a3".
        int i = 1;
        String test = valuePrefix + i;

        if (ids != null && !ids.isEmpty()) {
            while (ids.contains(test)) {
                test = valuePrefix + ++i;
            }

        }

        return test;
    }
    
    /**
     * Creates a new uuid string.
     */
    public static String generateGUID() {
        byte[] uuid = oracle.ide.util.GuidGen.uuidCreate();

        return oracle.ide.util.GuidGen.toString(uuid);
    }
    
    /**
     * Generates an id based on the given name that is unique
     * among the ids used in the given document.
     */
    public static String generateUniqueId(String name, Document document, 
                                          boolean addSeperator) {
        // get the root from the current document
        Element root = document.getDocumentElement();

        // Every non-empty, non-namespaced id in the whole document counts as taken.
        java.util.HashSet ids = new java.util.HashSet();
        gatherPortletsIdsHelper(root, ids);

        String newName = PortletUtils.toAlphanumericString(name);

        // A name that is not a Java identifier or contains multibyte characters after conversion
        // is replaced by "portlet".
        if (!IdeUtil.isJavaIdentifier(newName) || PortletUtils.hasMultibyte(newName))
            newName = "portlet";
        
        // With the separator, "Weather" becomes "Weather_1"; without it, "Weather1".
        if (addSeperator) 
            newName = newName + "_";
            
        newName = PortletNodeUtil.generateUniqueValue(ids, newName);

        return newName;
    }
    
    public static void gatherPortletsIdsHelper(Node parent, Set idSet) {
        if (Node.ELEMENT_NODE == parent.getNodeType()) {
            Element element = (Element)parent;
            // does not use NS here
            String id = element.getAttributeNS(null, "id");

            if ((id != null) && !("".equals(id))) {
                idSet.add(id);
            }
        }

        // recursive over each child node
        for (Node child = parent.getFirstChild(); child!=null; child=child.getNextSibling()) {
            gatherPortletsIdsHelper(child, idSet);
        }
    }
    
    /**
     * Returns the container node into which the portlet should be dropped.
     * 
     * @param xmlContext the xml context
     * @return the container node
     */
    public static Node getDropTarget(XmlContext xmlContext) {
        // A missing selection or drop location gives null, which callers treat as a valid target.
        Selection sel = xmlContext.getModel().getSelection();
        if (sel == null)
            return null;
        DomPosition dropLocation = sel.getDropLocation();
        if (dropLocation == null) {
            return null;
        }
        return dropLocation.getContainerNode();
    }

    /**
     * Creates a portlet element.
     * 
     * @param xmlContext The xml context
     * @param document The document
     * @param portletTagNamespace The namespace of the portlet tag
     * @return the portlet  element 
     */
    public static Element createPortletElement(XmlContext xmlContext, 
                                               Document document,
                                               String portletTagNamespace) {
        
        // create another portlet element
        Element newPortletElem = document.createElementNS(portletTagNamespace, 
                                                          "portlet");

        return newPortletElem;
    }

}

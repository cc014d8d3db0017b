/*
 * Listens for XML model changes, and when adfp:portlet elements are removed from a page, deletes
 * the portlet usage executables they referenced that no remaining element still references.
 * modelChanged collects binding ids from the value attributes in the removed subtrees and keeps
 * only ids that name an executable. It then walks the whole current document and drops each id
 * that is still referenced. deleteBinding removes what is left, in a new transaction when the
 * context has no token, or under the existing token otherwise. Changes made during undo, redo or
 * migration are ignored.
 */
package oracle.adfdtinternal.view.faces.portlet;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.model.objects.ControlBinding;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.transaction.FetchingTask;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.view.rich.binding.addin.FacesDesignTimeContext;
import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.webcenter.dt.migration.util.MigrationUtil;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PortletBindingDeletionListener
    extends XmlModelAdapter {

    public void modelChanged(XmlModelEvent event) {
        if (event.isInUndoOrRedo() || MigrationUtil.isMigrationInProgress()) {
            return;
        }
        NodeChangeDetails nodeChangeDetails =
            event.getNodeChangeDetails();
        // Without node change details there is no list of removed nodes to inspect.
        if (nodeChangeDetails == null ||
            NodeChangeDetails.NO_DETAILS_AVAILABLE.equals(nodeChangeDetails)) {
            return;
        }
        // This set will contain a set of binding IDs that need to be checked to see
        // if the references to them have been removed from the page.  If they have been
        // removed, remove the binding from the binding container
        Set bindingIdsToCheck = new HashSet();
        AbstractModel xmlModel =
            (AbstractModel)event.getModel();
        JDevXmlContext jdevXmlContext =
            (JDevXmlContext)xmlModel.getContext();
        Context ideContext =
            jdevXmlContext.createContext();
        Set removedNodes =
            nodeChangeDetails.getRemovedNodes();

        boolean portletNodeRemoved = false;
        //Find if there was a portlet node removed
        for (Iterator remNodeItor =
             removedNodes.iterator();
             remNodeItor.hasNext(); ) {
            Node remNode =
                (Node)remNodeItor.next();
            // The name must equal adfp:portlet exactly, so removed adfph:portlet elements do not
            // trigger any deletion here.
            if (remNode.getNodeName().equals(PortletDefinitionConstants.PORTLET_TAG_NAME)) {
                //Parse the node for Portlet bindings.
                _checkRemovedNodeSubtree(remNode, ideContext, bindingIdsToCheck);
                portletNodeRemoved = true;
            }
            
        }
        // Nothing to do when no portlet node was removed
        if (!portletNodeRemoved) {
            return;   
        }
        // If there were any bindings detected, we may need to remove references
        // from the list.
        if (!bindingIdsToCheck.isEmpty()) {
            TreeTraversal traversal =
                xmlModel.getTreeTraversal();
            Element root =
                xmlModel.getDocument().getDocumentElement();
            // The walk runs on the document after the change, so an id that a surviving element
            // still references leaves the set and its binding is kept. For example, with ids
            // {portlet1, portlet2} and #{bindings.portlet2.x} still on the page, only portlet1 is
            // deleted.
            _checkElementSubtree(root, traversal, bindingIdsToCheck);
            if (!bindingIdsToCheck.isEmpty()) {
                TransactionToken transToken =
                    jdevXmlContext.getTransactionToken();
                // Without an active token, the deletion gets its own transaction named
                // remove_ptl_binding. The new token is set on the context only for that span and
                // cleared in finally.
                if (transToken == null) {
                    transToken =
                            TransactionMediator.getInstance().createToken();
                    xmlModel.startTransaction("remove_ptl_binding");
                    try {
                        jdevXmlContext.setTransactionToken(transToken);
                        deleteBinding(jdevXmlContext, transToken, bindingIdsToCheck);
                        xmlModel.commitTransaction();
                    } catch (Exception e) {
                        _LOGGER.log(Level.SEVERE, e.getMessage(), e);
                        // A failure rolls back the whole transaction, so none of the bindings are
                        // removed.
                        xmlModel.rollbackTransaction();
                    } finally {
                        jdevXmlContext.setTransactionToken(null);
                    }
                } else {
                    // With an existing token, the deletion joins the current transaction and any
                    // exception propagates out of modelChanged.
                    deleteBinding(jdevXmlContext, transToken, bindingIdsToCheck);
                   
                }
            }
        }
    }
    
    /**
     *  Removes the portlet bindings with the given ids from the page definition.
     *
     * @param jdevXmlContext
     * @param transToken
     * @param bindingIdsToCheck
     */
    private void deleteBinding(JDevXmlContext jdevXmlContext, TransactionToken transToken, Set bindingIdsToCheck){
        FacesDesignTimeContext dtContext =
            new FacesDesignTimeContext(jdevXmlContext);
        dtContext.ensureTokenSet(transToken);
        PageDefinition pageDef =
            dtContext.findOrCreatePageDefinition();
        for (Iterator bindingsToRemove =
             bindingIdsToCheck.iterator();
             bindingsToRemove.hasNext(); ) {
            String bindingId =
                (String)bindingsToRemove.next();
            //Portlet usage
            Object bindingToRemove =
                pageDef.findExecutable(bindingId);
            // Each id was collected by locateExecutableById, so it names an executable in this
            // page definition; only portlet usages are removed.
            if (bindingToRemove instanceof PortletDefinitionUsage) {
                ((PortletDefinitionUsage)bindingToRemove).removeFromParent();
            }
        }


    }
    
    /*
     * Collects the ids of the executable bindings referenced from the removed node
     * and its descendants.
     */
    private void _checkRemovedNodeSubtree(Node node, Context ideContext, Set bindingIdsToCheck) {
        // Only concerned about element nodes.  Ignore other nodes
        if (node.getNodeType() != Element.ELEMENT_NODE) {
            return;
        }
        String possibleBindingId =
            _getBindingIdFromNode(node);
        if (possibleBindingId != null) {
            //Check to see if expression bindings are executable
            ControlBinding binding =
                locateExecutableById(possibleBindingId, ideContext);
            if (binding != null) {
                bindingIdsToCheck.add(binding.getId());
            }
        }
        // Children are visited depth first, so ids in nested elements are collected too.
        Node child =
            node.getFirstChild();
        while (child != null) {
            _checkRemovedNodeSubtree(child, ideContext, bindingIdsToCheck);
            child =
                    child.getNextSibling();
        }
    }

    /**
     * Stops descending as soon as the candidate set is empty, since then nothing is left to
     * delete.
     */
    private void _checkElementSubtree(Element elem, TreeTraversal traversal, Set bindingsIdToCheck) {
        _checkElement(elem, bindingsIdToCheck);
        if (bindingsIdToCheck.isEmpty()) {
            return;
        }
        Node child =
            traversal.getFirstChild(elem);
        // Only element children are visited, and the loop also ends early once a child's subtree
        // has emptied the set.
        while (child != null && !bindingsIdToCheck.isEmpty()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                _checkElementSubtree((Element)child, traversal, bindingsIdToCheck);
            }
            child =
                    traversal.getNextSibling(child);
        }
    }

    /**
     * Removes the id this element references from the candidate set, using the iterator's remove
     * so the set can change during the loop.
     */
    private void _checkElement(Element elem, Set bindingsIdToCheck) {
        String possibleBindingId =
            _getBindingIdFromNode(elem);
        if (possibleBindingId != null) {
            for (Iterator bindingsCheckItor =
                 bindingsIdToCheck.iterator();
                 bindingsCheckItor.hasNext(); ) {
                String bindingId =
                    (String)bindingsCheckItor.next();
                if (bindingId.equals(possibleBindingId)) {
                    bindingsCheckItor.remove();
                }
            }
        }
    }

    /**
     * Returns null when the context has no page definition. Otherwise the lookup runs inside
     * fetchUnderReadLock of the page definition's transaction manager.
     */
    private static final ControlBinding locateExecutableById(final String id, Context ctx) {
        PageDefinition bindingContainer = PageDefinitionManager.findPageDefinition(ctx);
        if (bindingContainer == null) {
            return null;
        }
        FetchingTask findControlBindingTask =
            new FetchingTask() {
                public Object run() {
                    return bindingContainer.findExecutable(id);
                }

            };
        return (ControlBinding)bindingContainer.getTransactionManager().fetchUnderReadLock(findControlBindingTask);
    }

    /**
     * Takes the text after the last #{bindings. in the element's value attribute and ends it at
     * the next dot or, failing that, the next closing brace. For example,
     * #{bindings.portlet1.regionModel} and #{bindings.portlet1} both give portlet1, while
     * #{bindings.} gives null because the id would be empty.
     */
    private String _getBindingIdFromNode(Node node) {
        if (Element.ELEMENT_NODE != node.getNodeType()) {
            return null;
        }
        String nodeValue =
            ((Element)node).getAttributeNS(null, "value");
        if (nodeValue == null) {
            return null;
        }
        // Because the last occurrence is used, a value such as #{bindings.a.x} #{bindings.b.y}
        // yields b.
        int lastLoc =
            nodeValue.lastIndexOf("#{" + "bindings.");
        if (lastLoc == -1) {
            return null;
        }
        nodeValue =
                nodeValue.substring(lastLoc + ("#{" + "bindings.").length());
        int firstIndex =
            nodeValue.indexOf(".");
        if (firstIndex == -1) {
            // See if it has }
            firstIndex =
                    nodeValue.indexOf("}");
        }
        if (firstIndex == -1 || firstIndex == 0) {
            // not a valid EL or EL without binding id
            return null;
        }
        nodeValue =
                nodeValue.substring(0, firstIndex);
        return nodeValue;
    }

    /**
     * Used by modelChanged to log a failed removal before the rollback.
     */
    private static final ADFLogger _LOGGER =
        PortletJDevDTUtils.getADFLogger();

}

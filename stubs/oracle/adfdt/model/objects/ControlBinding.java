// Stand-in for ADF design time's binding object (oracle.adfdt.model.objects): an executable or binding element of a page definition.
package oracle.adfdt.model.objects;

import oracle.adf.share.common.XmlFile;
import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.Element;

/**
 * A view over its element. Subclasses for a given element kind override getNameSpaceUrl and
 * getXMLElementTag (used to create the element) and call changed() after editing the element, so
 * that a page definition holding it is written.
 */
public class ControlBinding {
    private TransactionManager mTm;
    private Element mElement;

    public ControlBinding() {
    }

    public String getNameSpaceUrl() {
        return mElement == null ? null : mElement.getNamespaceURI();
    }

    public String getXMLElementTag() {
        return mElement == null ? null : XmlFile.localName(mElement);
    }

    public void initializeFromElement(TransactionManager tm, Element element) {
        mTm = tm;
        mElement = element;
    }

    public Element getElement() {
        return mElement;
    }

    public TransactionManager getTransactionManager() {
        return mTm;
    }

    public String getId() {
        return getAttribute("id");
    }

    public void setId(String id) {
        setAttribute("id", id);
    }

    /** The attribute's value, or null when it is not set. */
    public String getAttribute(String name) {
        return mElement == null || !mElement.hasAttribute(name) ? null : mElement.getAttribute(name);
    }

    /** Sets (or, for null, removes) an attribute of the element. */
    public void setAttribute(String name, String value) {
        if (value == null)
            mElement.removeAttribute(name);
        else
            mElement.setAttribute(name, value);
        changed();
    }

    /** Removes the element from its page definition. */
    public void removeFromParent() {
        if (mElement.getParentNode() != null)
            mElement.getParentNode().removeChild(mElement);
        if (mTm != null) {
            mTm.getPageDefinition().removeExecutable(this);
            mTm.getPageDefinition().save();
        }
    }

    /** Writes the page definition when the element is part of it. */
    protected void changed() {
        if (mTm != null && PageDefinition.attached(mElement))
            mTm.getPageDefinition().save();
    }
}

// Stand-in for ADF design time's page variable (oracle.adfdt.model.objects): a <variable> of a page definition's variableIterator.
package oracle.adfdt.model.objects;

import org.w3c.dom.Element;

public class Variable {
    private final Element mElement;
    private PageDefinition mPageDefinition;

    Variable(Element element, PageDefinition pageDefinition) {
        mElement = element;
        mPageDefinition = pageDefinition;
    }

    public Element getElement() {
        return mElement;
    }

    public String getName() {
        return mElement.getAttribute("Name");
    }

    public void setName(String name) {
        setAttribute("Name", name);
    }

    public void setDefaultValue(String value) {
        setAttribute("DefaultValue", value);
    }

    public void setAttribute(String name, String value) {
        if (value == null)
            mElement.removeAttribute(name);
        else
            mElement.setAttribute(name, value);
        if (mPageDefinition != null && PageDefinition.attached(mElement))
            mPageDefinition.save();
    }

    void attach(PageDefinition pageDefinition) {
        mPageDefinition = pageDefinition;
    }
}

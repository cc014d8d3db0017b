// Stand-in for ADF design time's runtime factory entry (oracle.adfdt.model.objects): a <factory> of DataBindings.cpx.
package oracle.adfdt.model.objects;

import org.w3c.dom.Element;

public class Factory {
    private final Element mElement;

    Factory(Element element) {
        mElement = element;
    }

    Element getElement() {
        return mElement;
    }

    public void setNameSpace(String ns) {
        mElement.setAttribute("nameSpace", ns);
    }

    public void setClassName(String className) {
        mElement.setAttribute("className", className);
    }
}

// Stand-in for ADF design time's design-time factory entry (oracle.adfdt.model.objects): a <dtfactory> of DataBindings.cpx.
package oracle.adfdt.model.objects;

import org.w3c.dom.Element;

public class DTFactory {
    private final Element mElement;

    DTFactory(Element element) {
        mElement = element;
    }

    Element getElement() {
        return mElement;
    }

    public void setClassName(String className) {
        mElement.setAttribute("className", className);
    }
}

// Stand-in for the IDE's typed web.xml servlet element (oracle.jdeveloper.javaee.xml).
package oracle.jdeveloper.javaee.xml;

import org.w3c.dom.Element;

public class ServletType {
    private final Element mElement;

    ServletType(Element element) {
        mElement = element;
    }

    public String getServletClass() {
        return WebAppType.childText(mElement, "servlet-class");
    }
}

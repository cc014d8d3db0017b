// Stand-in for the visual editor's JSF tag renderer base class (oracle.jdevimpl.webapp.design.renderer).
package oracle.jdevimpl.webapp.design.renderer;

import oracle.jdevimpl.webapp.design.DesignTimeDocumentContext;

import org.w3c.dom.Node;

public class FacesActionRenderer {
    public FacesActionRenderer() {
    }

    /** The JSF markup shown in place of the tag, or null to show none. */
    protected String getAlternateElement(DesignTimeDocumentContext docContext, Node jspNode) {
        return null;
    }

    /** Entry point of the design-time engine. */
    public final String renderAlternate(DesignTimeDocumentContext docContext, Node jspNode) {
        return getAlternateElement(docContext, jspNode);
    }
}

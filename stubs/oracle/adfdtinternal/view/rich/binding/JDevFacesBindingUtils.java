// Stand-in for ADF Faces' binding utilities (oracle.adfdtinternal.view.rich.binding): whether a page model supports JSF data binding.
package oracle.adfdtinternal.view.rich.binding;

import oracle.bali.xml.model.AbstractModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public final class JDevFacesBindingUtils {
    private JDevFacesBindingUtils() {
    }

    /** True for a JSF page: its document uses or declares a JSF or ADF Faces tag namespace. */
    public static boolean supportsJSFDatabinding(Object sourceModel) {
        if (!(sourceModel instanceof AbstractModel))
            return false;
        Document doc = ((AbstractModel)sourceModel).getDocument();
        if (doc == null)
            return false;
        NodeList all = doc.getElementsByTagName("*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element)all.item(i);
            if (isJsf(e.getNamespaceURI()))
                return true;
            NamedNodeMap attrs = e.getAttributes();
            for (int j = 0; j < attrs.getLength(); j++)
                if (attrs.item(j).getNodeName().startsWith("xmlns") && isJsf(attrs.item(j).getNodeValue()))
                    return true;
        }
        return false;
    }

    private static boolean isJsf(String ns) {
        return ns != null && (ns.contains("/jsf/") || ns.startsWith("http://xmlns.jcp.org/jsf")
                              || ns.startsWith("http://xmlns.oracle.com/adf/faces"));
    }
}

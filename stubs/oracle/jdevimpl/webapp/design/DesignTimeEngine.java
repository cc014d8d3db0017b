// Stand-in for the visual editor's design-time engine (oracle.jdevimpl.webapp.design): renders tags with the renderers registered per namespace.
package oracle.jdevimpl.webapp.design;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ide.util.MetaClass;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdevimpl.webapp.design.renderer.FacesActionRenderer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class DesignTimeEngine {
    private static final DesignTimeEngine INSTANCE = new DesignTimeEngine();
    private final Map<String, MetaClass> mRenderers = new HashMap<String, MetaClass>();

    private DesignTimeEngine() {
    }

    public static DesignTimeEngine getInstance() {
        return INSTANCE;
    }

    /** Registers the renderer class for the elements of a tag namespace. */
    public synchronized void registerRenderer(String namespace, MetaClass renderer) {
        mRenderers.put(namespace, renderer);
    }

    /** The HTML of every element of the page that has a registered renderer, in document order. */
    public List<String> renderDocument(DesignTimeDocumentContext docContext) throws Exception {
        List<String> html = new ArrayList<String>();
        NodeList all = docContext.getDocument().getElementsByTagNameNS("*", "*");
        for (int i = 0; i < all.getLength(); i++) {
            Element e = (Element) all.item(i);
            if (getRendererClass(e.getNamespaceURI()) != null)
                html.add(renderElement(docContext, e));
        }
        return html;
    }

    /**
     * Renders one element: the registered renderer gives its JSF alternate markup, whose
     * h:outputText value becomes the HTML (escaped unless escape="false"). Null if no renderer.
     */
    public String renderElement(DesignTimeDocumentContext docContext, Element element) throws Exception {
        MetaClass mc = getRendererClass(element.getNamespaceURI());
        if (mc == null)
            return null;
        FacesActionRenderer renderer = (FacesActionRenderer) mc.newInstance();
        String alt = renderer.renderAlternate(docContext, element);
        if (alt == null || alt.length() == 0)
            return "";
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document d = f.newDocumentBuilder().parse(new InputSource(new StringReader(alt)));
        Element root = d.getDocumentElement();
        if (!"outputText".equals(root.getLocalName()))
            return alt;
        String value = root.getAttribute("value");
        if ("false".equals(root.getAttribute("escape")))
            return value;
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public synchronized MetaClass getRendererClass(String namespace) {
        return namespace == null ? null : mRenderers.get(namespace);
    }
}

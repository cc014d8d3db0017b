// Stand-in for the IDE's read-only web.xml task (oracle.jdeveloper.javaee.xml): runs performTask on the typed model of an XML context.
package oracle.jdeveloper.javaee.xml;

import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Document;

public abstract class WebAppReadOnlyTask<T> {
    protected abstract T performTask(WebAppType webApp);

    public T run(XmlContext context) {
        Document doc = context.getModel().getDocument();
        return performTask(new WebAppType(doc == null ? null : doc.getDocumentElement()));
    }
}

// Stand-in for the visual editor's design-time document context (oracle.jdevimpl.webapp.design): the page being rendered.
package oracle.jdevimpl.webapp.design;

import org.w3c.dom.Document;

public class DesignTimeDocumentContext {
    private final Document mDocument;

    public DesignTimeDocumentContext(Document document) {
        mDocument = document;
    }

    public Document getDocument() {
        return mDocument;
    }
}

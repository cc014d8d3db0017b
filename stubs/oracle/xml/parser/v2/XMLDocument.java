// Stand-in for the XDK DOM document (oracle.xml.parser.v2): a Xerces document whose CDATA nodes are XMLCDATA.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Node;
import org.w3c.dom.UserDataHandler;

public class XMLDocument extends DocumentImpl {
    public XMLDocument() {
        super();
    }

    @Override
    public CDATASection createCDATASection(String data) {
        return new XMLCDATA(this, data);
    }

    /** A copy that is an XMLDocument too. */
    @Override
    public Node cloneNode(boolean deep) {
        XMLDocument copy = new XMLDocument();
        callUserDataHandlers(this, copy, UserDataHandler.NODE_CLONED);
        cloneNode(copy, deep);
        return copy;
    }
}

// Stand-in for the XDK CDATA node (oracle.xml.parser.v2): a Xerces CDATA section made by XMLDocument.
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CDATASectionImpl;
import org.apache.xerces.dom.CoreDocumentImpl;

public class XMLCDATA extends CDATASectionImpl {
    public XMLCDATA(CoreDocumentImpl owner, String data) {
        super(owner, data);
    }
}

// Stand-in for the IDE's XHTML/Facelets document node (oracle.jdevimpl.webapp.html): an XML source node for *.xhtml files.
package oracle.jdevimpl.webapp.html;

import oracle.bali.xml.addin.XMLSourceNode;

public class XHtmlSourceNode extends XMLSourceNode {
    public XHtmlSourceNode() {
    }
}

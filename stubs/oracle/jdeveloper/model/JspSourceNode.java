// Stand-in for the IDE's JSP/JSPX document node (oracle.jdeveloper.model): an XML source node for *.jsp and *.jspx files.
package oracle.jdeveloper.model;

import oracle.bali.xml.addin.XMLSourceNode;

public class JspSourceNode extends XMLSourceNode {
    public JspSourceNode() {
    }
}

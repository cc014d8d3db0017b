// Stand-in for the IDE's web-app helpers (oracle.jdevimpl.webapp): the XML context of a document node.
package oracle.jdevimpl.webapp;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;

public class IdeHelper {
    private IdeHelper() {
    }

    /** The node's XML context, for the workspace and project of the given context. */
    public static XmlContext getXmlContext(XMLSourceNode node, Context context) {
        Context c = context == null ? new Context(node)
                                    : new Context(context.getView(), context.getWorkspace(), context.getProject(), node);
        return XMLSourceNode.getXmlContext(c);
    }
}

// Stand-in for the IDE's XML context (oracle.bali.xml.gui.jdev): the XmlContext of an XMLSourceNode, with its workspace and project.
package oracle.bali.xml.gui.jdev;

import java.io.File;
import java.net.URL;
import java.util.Iterator;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlContext;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFileSystem;
import oracle.ide.view.View;

import org.w3c.dom.Document;

public class JDevXmlContext extends XmlContext {
    private final XMLSourceNode mNode;
    private final Context mIdeContext;

    /** Made by XMLSourceNode.getXmlContext; runs the registered setup hooks. */
    public JDevXmlContext(XMLSourceNode node, Context ideContext) {
        mNode = node;
        mIdeContext = new Context(ideContext);
        runSetupHooks();
    }

    /** Same as XMLSourceNode.getXmlContext. */
    public static JDevXmlContext getXmlContext(Context context) {
        return XMLSourceNode.getXmlContext(context);
    }

    public XMLSourceNode getIdeDocument() {
        return mNode;
    }

    public URL getURL() {
        return mNode.getURL();
    }

    /** The given context's workspace, else its project's, else the active one. */
    public Workspace getWorkspace() {
        Workspace ws = mIdeContext.getWorkspace();
        if (ws == null && mIdeContext.getProject() != null) {
            ws = mIdeContext.getProject().getWorkspace();
        }
        return ws != null ? ws : Ide.getActiveWorkspace();
    }

    /** The given context's project, else the workspace project whose folder holds the file, else the active one. */
    public Project getProject() {
        if (mIdeContext.getProject() != null) {
            return mIdeContext.getProject();
        }
        Workspace ws = getWorkspace();
        URL url = mNode.getURL();
        if (ws != null && url != null && "file".equals(url.getProtocol())) {
            String path = new File(URLFileSystem.getPath(url)).getAbsolutePath();
            Project best = null;
            for (Iterator<Element> it = ws.getChildren(); it.hasNext(); ) {
                Element e = it.next();
                if (e instanceof Project && path.startsWith(((Project) e).getBaseDirectory() + File.separator) &&
                    (best == null || ((Project) e).getBaseDirectory().length() > best.getBaseDirectory().length())) {
                    best = (Project) e;
                }
            }
            if (best != null) {
                return best;
            }
        }
        return Ide.getActiveProject();
    }

    /** A new IDE context with this document's workspace, project and node. */
    public Context createContext() {
        return new Context((View) null, getWorkspace(), getProject(), mNode);
    }

    protected Document loadDocument() {
        return mNode.getDocument();
    }

    protected void documentChanged() {
        mNode.markDirty(true);
    }
}

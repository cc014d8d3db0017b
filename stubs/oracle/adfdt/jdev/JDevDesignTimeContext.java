// Stand-in for ADF design time's JDeveloper context (oracle.adfdt.jdev): the binding model (cpx, page definition) of the page an XML context edits.
package oracle.adfdt.jdev;

import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdtinternal.model.ide.managers.ApplicationManager;
import oracle.adfdtinternal.model.ide.managers.PageDefinitionManager;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public class JDevDesignTimeContext {
    private final XmlContext mXmlContext;
    private TransactionToken mToken;

    public JDevDesignTimeContext(XmlContext xmlContext) {
        mXmlContext = xmlContext;
    }

    /** Joins the binding edits to the token's transaction (keeps the first token given). */
    public void ensureTokenSet(TransactionToken token) {
        if (mToken == null)
            mToken = token;
    }

    /** The page's IDE context: its workspace, project and node. */
    public Context getIdeContext() {
        Context c = null;
        Node node = null;
        if (mXmlContext instanceof JDevXmlContext) {
            c = ((JDevXmlContext)mXmlContext).createContext();
            node = ((JDevXmlContext)mXmlContext).getIdeDocument();
        }
        if (node == null && c != null)
            node = c.getNode();
        Workspace ws = c != null && c.getWorkspace() != null ? c.getWorkspace() : Ide.getActiveWorkspace();
        Project project = c != null ? c.getProject() : null;
        Context ctx = new Context(null, ws, project, node);
        if (project == null)
            ctx = new Context(null, ws, PageDefinitionManager.findProject(ctx), node);
        return ctx;
    }

    public Application findOrCreateApplication() {
        return ApplicationManager.findOrCreateApplication(getIdeContext(), null);
    }

    /** The usage the cpx maps to this page, or a new one (added to the cpx by JDevBindingUtils). */
    public PageDefinitionUsage findOrCreatePageDefinitionUsage(Application app) {
        Context ctx = getIdeContext();
        String page = PageDefinitionManager.pagePath(ctx.getProject(), ctx.getNode().getURL());
        PageDefinitionUsage usage = app.findPageDefinitionUsage(page);
        return usage != null ? usage : app.newPageDefinitionUsage(page);
    }

    public PageDefinition findOrCreatePageDefinition(PageDefinitionUsage usage) {
        return PageDefinitionManager.findOrCreatePageDefinition(findOrCreateApplication(), usage);
    }

    /** Prepares the view's design-time environment; nothing to prepare in the stand-in host. */
    public void setupEnvironmentForView() {
    }

    /** Whether personalization bindings are used; the stand-in binding model has none. */
    public void setUsePersonalization(boolean usePersonalization) {
    }
}

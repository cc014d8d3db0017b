// Stand-in for the IDE's Resource Palette view (oracle.jdevimpl.rescat2.dockable): shows the connections of a catalog context.
package oracle.jdevimpl.rescat2.dockable;

import java.util.ArrayList;
import java.util.List;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.view.View;
import oracle.jdeveloper.rescat2.model.nodes.RepositoryRootNode;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;

public class ResCatView extends View {
    private final RescatContext mContext;

    /** @param context the catalog context shown; null for the Resource Palette's */
    public ResCatView(RescatContext context) {
        mContext = context;
    }

    public RescatContext getRescatContext() {
        return mContext != null ? mContext : RescatContextRegistry.getInstance().getResourcePaletteContext();
    }

    /** A node for each connection in the context's store. */
    public List<RepositoryRootNode> getConnectionNodes() throws NamingException {
        List<RepositoryRootNode> nodes = new ArrayList<RepositoryRootNode>();
        NamingEnumeration<NameClassPair> en = getRescatContext().getRcInstance().getConnectionContext().list("");
        while (en.hasMore())
            nodes.add(new RepositoryRootNode(getRescatContext(), en.next().getName()));
        return nodes;
    }

    /** The IDE context of a gesture in this view: the active workspace and project, the selected element. */
    public Context createContext(Element selected) {
        Context c = new Context(this, Ide.getActiveWorkspace(), Ide.getActiveProject(), null);
        c.setSelection(selected == null ? null : new Element[] { selected });
        return c;
    }
}

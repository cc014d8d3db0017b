// Stand-in for the IDE's resource catalog registry (oracle.jdeveloper.rescat2.model.registry): one catalog context per workspace, plus the Resource Palette's.
package oracle.jdeveloper.rescat2.model.registry;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.rc.core.RCInstance;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.rescat2.ResCatController;
import oracle.jdeveloper.rescat2.model.nodes.ResourceNodeFactory;
import oracle.jdevimpl.rescat2.dockable.ResCatView;

public class RescatContextRegistry {
    /** Name of the Resource Palette's context. */
    public static final String RESOURCE_PALETTE = "oracle.jdeveloper.rescat2.ResourcePalette";
    private static final RescatContextRegistry INSTANCE = new RescatContextRegistry();
    private final Map<String, RescatContext> mContexts = new HashMap<String, RescatContext>();
    private RescatContext mPalette;

    private RescatContextRegistry() {
    }

    public static RescatContextRegistry getInstance() {
        ResCatController.getInstance();
        return INSTANCE;
    }

    /** The key of a workspace's context: the external form of its .jws URL. */
    public String getRegistryKey(Workspace workspace) {
        return workspace.getURL().toExternalForm();
    }

    /** The context of that name: the palette's, or that of a loaded workspace; null if none. */
    public synchronized RescatContext getRescatContext(String key) {
        if (RESOURCE_PALETTE.equals(key))
            return getResourcePaletteContext();
        RescatContext rc = mContexts.get(key);
        if (rc == null && key != null) {
            try {
                Node node = NodeFactory.find(new URL(key));
                if (node instanceof Workspace)
                    rc = getRescatContext((Workspace) node);
            } catch (MalformedURLException e) {
                return null;
            }
        }
        return rc;
    }

    /**
     * The context an IDE context works in: the palette's for the Resource Palette view, the one named
     * by a selected catalog node's URL, else the one of the context's (or the active) workspace.
     */
    public synchronized RescatContext getRescatContext(Context context) {
        if (context.getView() instanceof ResCatView)
            return ((ResCatView) context.getView()).getRescatContext();
        Element[] sel = context.getSelection();
        if (sel != null && sel.length == 1 && sel[0] instanceof Locatable) {
            String[] decoded = ResourceNodeFactory.getInstance().decodeURL(((Locatable) sel[0]).getURL());
            if (decoded != null && getRescatContext(decoded[2]) != null)
                return getRescatContext(decoded[2]);
        }
        Workspace ws = context.getWorkspace() != null ? context.getWorkspace() : Ide.getActiveWorkspace();
        return ws == null ? null : getRescatContext(ws);
    }

    /** The Resource Palette's context, over the IDE's own connection store. */
    public synchronized RescatContext getResourcePaletteContext() {
        RCInstance rc = RCInstance.forResourcePalette();
        if (mPalette == null || mPalette.getRcInstance() != rc)
            mPalette = new RescatContext(RESOURCE_PALETTE, rc);
        return mPalette;
    }

    public boolean isResourcePaletteContext(RescatContext context) {
        return context != null && RESOURCE_PALETTE.equals(context.getName());
    }

    private RescatContext getRescatContext(Workspace ws) {
        String key = getRegistryKey(ws);
        RescatContext rc = mContexts.get(key);
        if (rc == null || rc.getRcInstance() != RCInstance.forWorkspace(ws)) {
            rc = new RescatContext(key, RCInstance.forWorkspace(ws));
            mContexts.put(key, rc);
        }
        return rc;
    }
}

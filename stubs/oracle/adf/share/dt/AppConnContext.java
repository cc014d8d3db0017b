// Stand-in for ADF's design-time application connection context (oracle.adf.share.dt): the resource catalog context of the current workspace.
package oracle.adf.share.dt;

import oracle.ide.Ide;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;

public final class AppConnContext {
    private static final AppConnContext sInstance = new AppConnContext();
    private Workspace mWorkspace;

    private AppConnContext() {
    }

    public static AppConnContext getInstance() {
        return sInstance;
    }

    public synchronized void setCurrentWorkspace(Workspace ws) {
        mWorkspace = ws;
    }

    /** The registry's context for the current workspace (the active one when none was set). */
    public synchronized RescatContext getRescatContext() {
        Workspace ws = mWorkspace != null ? mWorkspace : Ide.getActiveWorkspace();
        RescatContextRegistry reg = RescatContextRegistry.getInstance();
        return ws == null ? null : reg.getRescatContext(reg.getRegistryKey(ws));
    }
}

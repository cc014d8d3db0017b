// Stand-in for ADF design time's binding finder (oracle.adfdtinternal.model.ide.objects): the IDE context the binding tools work in.
package oracle.adfdtinternal.model.ide.objects;

import oracle.ide.Context;

public final class ControlBindingFinder {
    private static Context sContext;

    private ControlBindingFinder() {
    }

    /** The context of the document being edited (set by the inspector), else the active workspace and project. */
    public static synchronized Context getContext() {
        return sContext != null ? sContext : Context.newIdeContext();
    }

    public static synchronized void setContext(Context context) {
        sContext = context;
    }
}

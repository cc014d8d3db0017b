// Stand-in for ADF design time's binding finder (oracle.adfdtinternal.model.ide.objects): the IDE context the binding tools work in.
package oracle.adfdtinternal.model.ide.objects;

import oracle.ide.Context;

public final class ControlBindingFinder {
    private ControlBindingFinder() {
    }

    /** The current IDE context (active workspace and project). */
    public static Context getContext() {
        return Context.newIdeContext();
    }
}

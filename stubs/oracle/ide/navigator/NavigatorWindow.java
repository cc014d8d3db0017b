// Stand-in for the IDE's navigator window (oracle.ide.navigator): its context is the active workspace and project.
package oracle.ide.navigator;

import oracle.ide.Context;
import oracle.ide.view.View;

public class NavigatorWindow extends View {
    public Context getContext() {
        Context ctx = Context.newIdeContext();
        ctx.setView(this);
        return ctx;
    }
}

/*
 * Flushes the design-time context's config cache when the watched node becomes dirty, and ignores
 * changes back to clean. The context given to the constructor must not be null, because it is used
 * on the first dirty event.
 */
package oracle.adfdtinternal.model.portlet.appnav;

import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeListener;

public class AdfConfigNodeListener extends NodeListener {
    
    private JdevDTContext mDtContext = null;
    
    public AdfConfigNodeListener(JdevDTContext dtContext) {
        mDtContext = dtContext;
    }

    @Override
    public void nodeDirtyStateChanged(NodeEvent e, boolean isNowDirty) {
        /* cache must be flushed when the adf-config.xml becomes dirty */
        if (isNowDirty) {
            mDtContext.resetConfigCache();
        }
    }
}

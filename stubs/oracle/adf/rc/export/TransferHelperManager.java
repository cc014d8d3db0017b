// Stand-in for the resource catalog's transfer engine (oracle.adf.rc.export): keeps the transfer helpers and moves connections between stores.
package oracle.adf.rc.export;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.jndi.AdfJndiContext;

public class TransferHelperManager {
    private static final TransferHelperManager sInstance = new TransferHelperManager();
    private final List<TransferHelper> mHelpers = new ArrayList<TransferHelper>();

    public static TransferHelperManager getInstance() {
        return sInstance;
    }

    public synchronized void register(TransferHelper helper) {
        if (!mHelpers.contains(helper))
            mHelpers.add(helper);
    }

    /**
     * Runs a transfer: every helper's prepareTransfer, then each connection of the transfer set is
     * copied from the source store to the target store (a name already in the target is kept under
     * SKIP, replaced under OVERWRITE), the target is saved, then every helper's TransferCompleted.
     * Returns the names copied.
     */
    public List<String> transfer(TransferContext ctx) throws Exception {
        List<TransferHelper> helpers;
        synchronized (this) {
            helpers = new ArrayList<TransferHelper>(mHelpers);
        }
        for (TransferHelper h : helpers)
            h.prepareTransfer(ctx);
        AdfJndiContext src = ctx.getSourceConnCtx();
        AdfJndiContext dst = ctx.getTargetConnCtx();
        List<String> copied = new ArrayList<String>();
        for (String id : ctx.getTransferSet().getConnectionIds()) {
            Object ref = src.getReference(id);
            if (ref == null || (dst.getReference(id) != null
                                && ctx.getControls().getDuplicateControl() == DuplicateControl.SKIP))
                continue;
            dst.rebind(id, ref);
            copied.add(id);
        }
        dst.save();
        for (TransferHelper h : helpers)
            h.TransferCompleted(ctx);
        return copied;
    }

    public synchronized List<TransferHelper> getHelpers() {
        return new ArrayList<TransferHelper>(mHelpers);
    }
}

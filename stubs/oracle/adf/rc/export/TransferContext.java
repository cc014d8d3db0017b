// Stand-in for the resource catalog's transfer context (oracle.adf.rc.export): source, target and options of one export or import.
package oracle.adf.rc.export;

import java.util.Collection;

import javax.naming.NamingException;

import oracle.adf.rc.config.ConfigurationException;
import oracle.adf.rc.core.RCInstance;
import oracle.adf.rc.core.RCSession;
import oracle.adf.rc.util.CatalogUtils;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.mds.core.MDSSession;

public class TransferContext {
    private final RCInstance mTarget;
    private final AdfJndiContext mSourceConn;
    private final AdfJndiContext mTargetConn;
    private final MDSSession mTargetMds;
    private final TransferSet mSet;
    private final boolean mExport;
    private final TransferControls mControls;

    /** exportMode: true when exporting from the source application, false when importing into the target. */
    public TransferContext(RCInstance source, RCInstance target, Collection<String> connectionIds, boolean exportMode,
                           DuplicateControl duplicateControl) throws NamingException, ConfigurationException {
        mTarget = target;
        mSourceConn = source.getConnectionContext();
        mTargetConn = target.getConnectionContext();
        mTargetMds = CatalogUtils.getMdsSession(new RCSession(target));
        mSet = new TransferSet(connectionIds);
        mExport = exportMode;
        mControls = new TransferControls(duplicateControl);
    }

    public RCInstance getTargetInstance() {
        return mTarget;
    }

    public AdfJndiContext getSourceConnCtx() {
        return mSourceConn;
    }

    public AdfJndiContext getTargetConnCtx() {
        return mTargetConn;
    }

    public MDSSession getTargetMdsSession() {
        return mTargetMds;
    }

    public TransferSet getTransferSet() {
        return mSet;
    }

    public boolean isExportMode() {
        return mExport;
    }

    public TransferControls getControls() {
        return mControls;
    }
}

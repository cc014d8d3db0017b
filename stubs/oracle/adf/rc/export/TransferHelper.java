// Stand-in for the resource catalog's transfer helper (oracle.adf.rc.export): a participant called before and after connections are transferred.
package oracle.adf.rc.export;

public abstract class TransferHelper {
    public TransferHelper() {
    }

    /** Called before the connections move. */
    public void prepareTransfer(TransferContext transferCtx) throws Exception {
    }

    /** Called after the connections moved and the target was saved. */
    public void TransferCompleted(TransferContext transferCtx) throws Exception {
    }
}

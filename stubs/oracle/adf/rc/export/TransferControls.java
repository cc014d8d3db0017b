// Stand-in for the resource catalog's transfer controls (oracle.adf.rc.export): the options of one transfer.
package oracle.adf.rc.export;

public class TransferControls {
    private final DuplicateControl mDuplicateControl;

    public TransferControls(DuplicateControl duplicateControl) {
        mDuplicateControl = duplicateControl;
    }

    public DuplicateControl getDuplicateControl() {
        return mDuplicateControl;
    }
}

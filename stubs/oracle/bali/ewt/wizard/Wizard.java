// Stand-in for the EWT wizard (oracle.bali.ewt.wizard): a BaseWizard whose Finish can be enabled before the last page.
package oracle.bali.ewt.wizard;

public class Wizard extends BaseWizard {
    private boolean mMustFinish;

    /** True enables Finish on every page (not only the last). */
    public void setMustFinish(boolean mustFinish) {
        mMustFinish = mustFinish;
    }

    public boolean isMustFinish() {
        return mMustFinish;
    }
}

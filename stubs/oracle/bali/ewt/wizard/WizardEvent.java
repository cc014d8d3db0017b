// Stand-in for the EWT wizard event (oracle.bali.ewt.wizard): the wizard and page concerned; validation events can be cancelled.
package oracle.bali.ewt.wizard;

import java.util.EventObject;

import oracle.bali.ewt.event.Cancelable;

public class WizardEvent extends EventObject implements Cancelable {
    private final WizardPage mPage;
    private boolean mCancelled;

    public WizardEvent(BaseWizard wizard, WizardPage page) {
        super(wizard);
        mPage = page;
    }

    public WizardPage getPage() {
        return mPage;
    }

    public void cancel() {
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}

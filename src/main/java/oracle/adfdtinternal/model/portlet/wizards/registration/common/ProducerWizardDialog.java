package oracle.adfdtinternal.model.portlet.wizards.registration.common;

import java.awt.Frame;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.ide.wizard.TitledWizardDialog;

/**
 * Wizard dialog that can be kept open once when the wizard is finished.
 */
public class ProducerWizardDialog extends TitledWizardDialog {
    private boolean mCancelWizardFinish = false;
    
    public ProducerWizardDialog(BaseWizard bWizard, Frame frame) {
        super(bWizard, frame);
    }

    /**
     * A finish after cancelWizardFinish leaves the dialog open and clears the flag, so only one
     * finish is suppressed. Cancel always closes.
     */
    @Override
    protected void dismissDialog(boolean cancelled) {
        if (!cancelled) {
            if (mCancelWizardFinish) {
                mCancelWizardFinish = false;
            }
            else {
                super.dismissDialog(cancelled);   
            }
        }
        else {
            super.dismissDialog(cancelled);
        }
    }

    /**
    * Keeps the dialog open on the next finish.
    */
    public void cancelWizardFinish() {
        mCancelWizardFinish = true;
    } 
}

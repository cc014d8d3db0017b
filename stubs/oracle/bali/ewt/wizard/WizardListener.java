// Stand-in for the EWT wizard listener (oracle.bali.ewt.wizard): hears page changes, finish and cancel.
package oracle.bali.ewt.wizard;

import java.util.EventListener;

public interface WizardListener extends EventListener {
    void wizardApplyState(WizardEvent event);

    void wizardCanceled(WizardEvent event);

    void wizardFinished(WizardEvent event);

    void wizardSelectionChanged(WizardEvent event);
}

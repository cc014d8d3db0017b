// Stand-in for the EWT page validation listener (oracle.bali.ewt.wizard): may cancel the event to keep the user on the page.
package oracle.bali.ewt.wizard;

import java.util.EventListener;

public interface WizardValidateListener extends EventListener {
    void wizardValidatePage(WizardEvent event);
}

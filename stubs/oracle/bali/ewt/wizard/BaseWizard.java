// Stand-in for the EWT wizard model (oracle.bali.ewt.wizard): its pages in order and its listeners; a wizard dialog drives it.
package oracle.bali.ewt.wizard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseWizard {
    private final List<WizardPage> mPages = new ArrayList<WizardPage>();
    private final List<WizardListener> mListeners = new CopyOnWriteArrayList<WizardListener>();

    public void addPage(WizardPage page) {
        mPages.add(page);
    }

    public int getPageCount() {
        return mPages.size();
    }

    public WizardPage getPageAt(int index) {
        return mPages.get(index);
    }

    public void addWizardListener(WizardListener listener) {
        mListeners.add(listener);
    }

    /**
     * Fires wizardValidatePage to the page's validate listeners with one event; stops and returns false
     * as soon as a listener cancels it.
     */
    public boolean fireValidate(WizardPage page) {
        WizardEvent event = new WizardEvent(this, page);
        for (WizardValidateListener l : page.getWizardValidateListeners()) {
            l.wizardValidatePage(event);
            if (event.isCancelled()) {
                return false;
            }
        }
        return true;
    }

    /** Fires wizardSelectionChanged for the page now shown. */
    public void fireSelectionChanged(WizardPage page) {
        WizardEvent event = new WizardEvent(this, page);
        for (WizardListener l : mListeners) {
            l.wizardSelectionChanged(event);
        }
    }

    /** Fires wizardFinished (page: the current one); false when a listener cancelled the event. */
    public boolean fireFinished(WizardPage page) {
        WizardEvent event = new WizardEvent(this, page);
        for (WizardListener l : mListeners) {
            l.wizardFinished(event);
        }
        return !event.isCancelled();
    }

    /** Fires wizardCanceled (page: the current one, or null). */
    public void fireCanceled(WizardPage page) {
        WizardEvent event = new WizardEvent(this, page);
        for (WizardListener l : mListeners) {
            l.wizardCanceled(event);
        }
    }
}

// Stand-in for the EWT wizard page (oracle.bali.ewt.wizard): its component, title, validate listeners and navigation flags.
package oracle.bali.ewt.wizard;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WizardPage {
    private final Component mContent;
    private final String mTitle;
    private final List<WizardValidateListener> mValidateListeners =
        new CopyOnWriteArrayList<WizardValidateListener>();
    private Component mInitialFocus;
    private boolean mCanAdvance = true;
    private boolean mCanGoBack = true;

    public WizardPage(Component content, String title) {
        mContent = content;
        mTitle = title;
    }

    /** The component the wizard dialog shows for this page. */
    public Component getContent() {
        return mContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public void addWizardValidateListener(WizardValidateListener listener) {
        mValidateListeners.add(listener);
    }

    List<WizardValidateListener> getWizardValidateListeners() {
        return mValidateListeners;
    }

    public Component getInitialFocus() {
        return mInitialFocus;
    }

    public void setInitialFocus(Component c) {
        mInitialFocus = c;
    }

    public boolean isCanAdvance() {
        return mCanAdvance;
    }

    public void setCanAdvance(boolean canAdvance) {
        mCanAdvance = canAdvance;
    }

    public boolean isCanGoBack() {
        return mCanGoBack;
    }

    public void setCanGoBack(boolean canGoBack) {
        mCanGoBack = canGoBack;
    }
}

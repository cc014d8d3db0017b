// Stand-in for the IDE's wizard dialog (oracle.ide.wizard): a modal dialog driving a BaseWizard's pages.
package oracle.ide.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.ImageWizardPage;
import oracle.bali.ewt.wizard.Wizard;

/**
 * Back/Next/Finish/Cancel buttons (named "back", "next", "finish", "cancel"); Next and Back follow the
 * page's canAdvance/canGoBack, Finish is enabled on the last page or when the Wizard's mustFinish is set
 * (the buttons follow those flags while the dialog shows). Next and Finish first
 * validate the current page and stop if a validate listener cancelled the event. Finish then tells the
 * wizard listeners and calls dismissDialog(false); Cancel tells them and calls dismissDialog(true).
 * runDialog() returns true only when the dialog was dismissed by Finish.
 */
public class TitledWizardDialog extends JDialog {
    private final BaseWizard mWizard;
    private final JLabel mPageTitle = new JLabel();
    private final CardLayout mCards = new CardLayout();
    private final JPanel mPages = new JPanel(mCards);
    private final JButton mBack = button("< Back", "back");
    private final JButton mNext = button("Next >", "next");
    private final JButton mFinish = button("Finish", "finish");
    private final JButton mCancel = button("Cancel", "cancel");
    private final Timer mButtonUpdater = new Timer(200, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            updateButtons();
        }
    });
    private int mIndex = -1;
    private boolean mFinished;

    public TitledWizardDialog(BaseWizard wizard, Frame parent) {
        super(parent, true);
        mWizard = wizard;
        mPageTitle.setFont(mPageTitle.getFont().deriveFont(Font.BOLD));
        mPageTitle.setBorder(BorderFactory.createEmptyBorder(8, 10, 8, 10));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(mBack);
        buttons.add(mNext);
        buttons.add(mFinish);
        buttons.add(mCancel);
        mPages.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        getContentPane().add(mPageTitle, BorderLayout.NORTH);
        getContentPane().add(mPages, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        mBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showPage(mIndex - 1);
            }
        });
        mNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (mWizard.fireValidate(page(mIndex))) {
                    showPage(mIndex + 1);
                }
            }
        });
        mFinish.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (mWizard.fireValidate(page(mIndex)) && mWizard.fireFinished(page(mIndex))) {
                    dismissDialog(false);
                }
            }
        });
        mCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
    }

    public BaseWizard getWizard() {
        return mWizard;
    }

    public void setWizardTitle(String title) {
        setTitle(title);
    }

    /** Shows the dialog (modal) on the first page; true when it was finished, false when cancelled. */
    public boolean runDialog() {
        mFinished = false;
        mPages.removeAll();
        for (int i = 0; i < mWizard.getPageCount(); i++) {
            mPages.add(page(i).getContent(), String.valueOf(i));
        }
        mIndex = -1;
        showPage(0);
        if (!isDisplayable()) {
            addNotify();
        }
        // lay the pages out once, so that their wrapped texts know their width and so their height; then size to them
        getRootPane().setSize(getRootPane().getPreferredSize());
        getRootPane().validate();
        invalidateTree(mPages);
        pack();
        setLocationRelativeTo(getOwner());
        mButtonUpdater.start();
        try {
            setVisible(true);
        } finally {
            mButtonUpdater.stop();
        }
        return mFinished;
    }

    /** Closes the dialog; runDialog() then returns !cancelled. */
    protected void dismissDialog(boolean cancelled) {
        mFinished = !cancelled;
        setVisible(false);
    }

    private void cancel() {
        mWizard.fireCanceled(mIndex >= 0 ? page(mIndex) : null);
        dismissDialog(true);
    }

    private void showPage(int index) {
        int count = mWizard.getPageCount();
        if (index < 0 || index >= count) {
            return;
        }
        mIndex = index;
        ImageWizardPage page = page(index);
        mCards.show(mPages, String.valueOf(index));
        mPageTitle.setText(page.getTitle());
        mWizard.fireSelectionChanged(page);
        updateButtons();
        Component focus = page.getInitialFocus();
        if (focus != null) {
            focus.requestFocusInWindow();
        }
    }

    private void updateButtons() {
        int count = mWizard.getPageCount();
        if (mIndex < 0 || mIndex >= count) {
            return;
        }
        ImageWizardPage page = page(mIndex);
        mBack.setEnabled(mIndex > 0 && page.isCanGoBack());
        mNext.setEnabled(mIndex < count - 1 && page.isCanAdvance());
        mFinish.setEnabled(mIndex == count - 1 || (mWizard instanceof Wizard && ((Wizard) mWizard).isMustFinish()));
    }

    private static void invalidateTree(Component c) {
        c.invalidate();
        for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
            invalidateTree(child);
        }
    }

    private ImageWizardPage page(int index) {
        return (ImageWizardPage) mWizard.getPageAt(index);
    }

    private static JButton button(String text, String name) {
        JButton b = new JButton(text);
        b.setName(name);
        return b;
    }
}

// Stand-in for the IDE's one-page dialog (oracle.ide.dialogs): shows a panel in a modal OK/Cancel dialog.
package oracle.ide.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;

public final class OnePageWizardDialogFactory {
    private static final int BUTTON_OK = 1;
    private static final int BUTTON_CANCEL = 2;

    private OnePageWizardDialogFactory() {
    }

    public static boolean runDialog(Component panel, Component initialFocus, String title, int buttonMask) {
        return runDialog(panel, initialFocus, title, buttonMask, null);
    }

    /**
     * Shows the panel in a modal dialog; true when closed with OK. On OK the listener gets the dialog
     * closing event (JEWTDialog.isDialogClosingEvent) and may veto it to keep the dialog open.
     * Headless: nothing is shown; OK is taken at once (false if the listener vetoes it).
     */
    public static boolean runDialog(Component panel, Component initialFocus, String title, int buttonMask,
                                    final VetoableChangeListener listener) {
        if (GraphicsEnvironment.isHeadless()) {
            return closing(panel, listener);
        }
        // A plain modal Swing JDialog owned by the main window is built here, not the JEWTDialog
        // that the IDE's factory shows the panel in.
        final JDialog dialog = new JDialog(Ide.getMainWindow(), title, true);
        final boolean[] ok = { false };
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Only OK and Cancel are built from the mask, with OK shown unless the mask asks for
        // Cancel alone; other bits of the mask are ignored in this stub.
        if ((buttonMask & BUTTON_OK) != 0 || (buttonMask & BUTTON_CANCEL) == 0) {
            JButton okButton = button("OK", "ok", buttons);
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (closing(dialog, listener)) {
                        ok[0] = true;
                        dialog.setVisible(false);
                    }
                }
            });
            dialog.getRootPane().setDefaultButton(okButton);
        }
        if ((buttonMask & BUTTON_CANCEL) != 0) {
            button("Cancel", "cancel", buttons).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dialog.setVisible(false);
                }
            });
        }
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(panel, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        if (initialFocus != null) {
            final Component focus = initialFocus;
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    focus.requestFocusInWindow();
                }
            });
        }
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
        content.remove(panel);
        dialog.dispose();
        return ok[0];
    }

    private static JButton button(String text, String name, JPanel panel) {
        JButton b = new JButton(text);
        b.setName(name);
        panel.add(b);
        return b;
    }

    /** Sends the closing event; false when the listener vetoed it. */
    private static boolean closing(Object source, VetoableChangeListener listener) {
        if (listener == null) {
            return true;
        }
        try {
            listener.vetoableChange(JEWTDialog.createDialogClosingEvent(source));
            return true;
        } catch (PropertyVetoException e) {
            return false;
        }
    }
}

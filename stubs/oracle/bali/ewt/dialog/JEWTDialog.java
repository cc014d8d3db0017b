// Stand-in for the EWT dialog (oracle.bali.ewt.dialog): the event a dialog sends its vetoable change listeners when it closes with OK.
package oracle.bali.ewt.dialog;

import java.beans.PropertyChangeEvent;

public class JEWTDialog {
    private static final String DIALOG_CLOSING = "dialogClosing";

    /** The event a dialog fires to its vetoable change listeners when it closes with OK. */
    public static PropertyChangeEvent createDialogClosingEvent(Object source) {
        return new PropertyChangeEvent(source, DIALOG_CLOSING, Boolean.FALSE, Boolean.TRUE);
    }

    public static boolean isDialogClosingEvent(PropertyChangeEvent event) {
        return event != null && DIALOG_CLOSING.equals(event.getPropertyName());
    }
}

// Stand-in for the IDE's message dialogs (oracle.ide.dialogs): prints "[title] text" and gives the default answer.
package oracle.ide.dialogs;

import java.awt.Component;

public final class MessageDialog {
    private MessageDialog() {
    }

    /** Yes / No / Cancel question; answers 1 (Yes), the default. */
    public static int confirmOrCancel(Component parent, String message, String title, String helpTopic) {
        System.out.println("[" + title + "] " + message);
        return 1;
    }
}

// Stand-in for the IDE's exception dialog (oracle.javatools.dialogs): prints "[title] text" and the throwable on stdout.
package oracle.javatools.dialogs;

import java.awt.Component;

public final class ExceptionDialog {
    private ExceptionDialog() {
    }

    public static void showExceptionDialog(Component parent, Throwable t, String title, String message,
                                           String helpTopic) {
        MessageDialog.print(title, message + (t == null ? "" : " (" + t + ")"));
    }
}

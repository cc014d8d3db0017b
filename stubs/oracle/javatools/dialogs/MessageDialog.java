// Stand-in for the IDE's message dialogs (oracle.javatools.dialogs): prints "[title] text" on stdout and returns the default answer.
package oracle.javatools.dialogs;

import java.awt.Component;

public final class MessageDialog {
    private MessageDialog() {
    }

    public static void error(Component parent, String message, String title, String helpTopic) {
        print(title, message);
    }

    public static void information(Component parent, String message, String title, String helpTopic) {
        print(title, message);
    }

    /** Returns the default answer, Yes. */
    public static boolean confirm(Component parent, String message, String title, String helpTopic) {
        print(title, message);
        return true;
    }

    /** Returns the default answer, Yes. */
    public static boolean confirm(Component parent, String message, String title, String helpTopic,
                                  boolean warning) {
        return confirm(parent, message, title, helpTopic);
    }

    /** Returns the default answer, Yes (1; No is 0, Cancel 2). */
    public static int confirmOrCancel(Component parent, String message, String title, String helpTopic) {
        print(title, message);
        return 1;
    }

    static void print(String title, String message) {
        System.out.println("[" + title + "] " + message);
    }
}

// Stand-in for the IDE's assertion and timing helper (oracle.ide.util): timings are not kept; failed checks print.
package oracle.ide.util;

public final class Assert {
    private Assert() {
    }

    public static void startTiming(String id, String message, boolean log) {
    }

    public static void startTiming(String id, String message, boolean log, boolean unused) {
    }

    public static void endTiming(String id, String message, Object data, boolean log) {
    }

    public static void endTiming(String id, String message, Object data, boolean log, boolean unused) {
    }

    /** Prints a failed check on stderr. */
    public static void check(boolean condition, String message) {
        if (!condition) {
            System.err.println("Assertion failed: " + message);
        }
    }

    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}

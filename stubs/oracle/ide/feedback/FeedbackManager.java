// Stand-in for the IDE's problem reporter (oracle.ide.feedback): prints the exception on stderr.
package oracle.ide.feedback;

public final class FeedbackManager {
    private FeedbackManager() {
    }

    public static void reportException(Throwable t) {
        System.err.print("Reported exception: ");
        t.printStackTrace();
    }
}

// Stand-in for the IDE's progress failure (oracle.ide.dialogs): the work of a ProgressRunnable threw.
package oracle.ide.dialogs;

public class ProgressException extends Exception {
    public ProgressException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}

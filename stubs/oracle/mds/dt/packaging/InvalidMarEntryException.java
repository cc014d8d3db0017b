// Stand-in for the MAR entry error (oracle.mds.dt.packaging).
package oracle.mds.dt.packaging;

public class InvalidMarEntryException extends Exception {
    public InvalidMarEntryException(String message) {
        super(message);
    }
}

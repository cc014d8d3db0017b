// Stand-in for the MDS invalid document reference error (oracle.mds.naming).
package oracle.mds.naming;

public class InvalidReferenceException extends Exception {
    public InvalidReferenceException(String message) {
        super(message);
    }
}

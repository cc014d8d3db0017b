// Stand-in for the MDS invalid reference type error (oracle.mds.naming).
package oracle.mds.naming;

public class InvalidReferenceTypeException extends InvalidReferenceException {
    public InvalidReferenceTypeException(String message) {
        super(message);
    }
}

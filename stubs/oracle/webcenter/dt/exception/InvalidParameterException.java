// Stand-in for WebCenter's invalid parameter error (oracle.webcenter.dt.exception): unchecked.
package oracle.webcenter.dt.exception;

public class InvalidParameterException extends RuntimeException {
    public InvalidParameterException(String message) {
        super(message);
    }
}

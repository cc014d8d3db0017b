// Stand-in for the portlet model's "operation not supported" exception (oracle.adfinternal.model.portlet.exceptions).
package oracle.adfinternal.model.portlet.exceptions;

public class OperationNotSupportedException extends Exception {
    public OperationNotSupportedException() {
        super("Operation not supported");
    }
}

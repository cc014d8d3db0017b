// Stand-in for the IDE's deployment veto (oracle.jdeveloper.deploy): thrown by a listener to stop the deployment.
package oracle.jdeveloper.deploy;

public class VetoableDeployException extends Exception {
    public VetoableDeployException(String message) {
        super(message);
    }

    public VetoableDeployException(String message, Throwable cause) {
        super(message, cause);
    }
}

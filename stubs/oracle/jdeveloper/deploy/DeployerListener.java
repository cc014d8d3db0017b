// Stand-in for the IDE's deployer listener (oracle.jdeveloper.deploy): called during a deployment.
package oracle.jdeveloper.deploy;

public interface DeployerListener {
    /** Called for each deployment stage whose condition accepted the event; may veto. */
    void prepared(DeployEvent event) throws VetoableDeployException;
}

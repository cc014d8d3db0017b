// Stand-in for the IDE's no-op deployer listener base class (oracle.jdeveloper.deploy).
package oracle.jdeveloper.deploy;

public class DefaultDeployerListener implements DeployerListener {
    public DefaultDeployerListener() {
    }

    public void prepared(DeployEvent event) throws VetoableDeployException {
    }
}

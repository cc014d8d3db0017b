// Stand-in for the IDE's deployment event (oracle.jdeveloper.deploy): shell, deployer and current stage.
package oracle.jdeveloper.deploy;

public class DeployEvent {
    private final DeployShell mShell;
    private final Deployer mDeployer;
    private final int mSequence;

    public DeployEvent(DeployShell shell, Deployer deployer, int sequence) {
        mShell = shell;
        mDeployer = deployer;
        mSequence = sequence;
    }

    public DeployShell getShell() {
        return mShell;
    }

    public Deployer getDeployer() {
        return mDeployer;
    }

    /** The id of the stage being run, as given by DeploymentManager.getDeploymentSequenceId. */
    public int getCurrentSequence() {
        return mSequence;
    }
}

// Stand-in for the IDE's deployer listener condition (oracle.jdeveloper.deploy).
package oracle.jdeveloper.deploy;

public interface ListenerCondition {
    boolean shouldFire(DeployEvent event);
}

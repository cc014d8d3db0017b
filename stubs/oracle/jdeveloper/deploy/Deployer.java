// Stand-in for the IDE's deployer type (oracle.jdeveloper.deploy): the object that performs a deployment.
package oracle.jdeveloper.deploy;

public interface Deployer {
}

// Stand-in for the IDE's archive deployer (oracle.jdeveloper.deploy.jar): a deployment that builds an archive.
package oracle.jdeveloper.deploy.jar;

import oracle.jdeveloper.deploy.Deployer;

public class ArchiveDeployer implements Deployer {
    public ArchiveDeployer() {
    }
}

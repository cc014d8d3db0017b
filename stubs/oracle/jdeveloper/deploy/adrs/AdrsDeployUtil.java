// Stand-in for the IDE's ADRS deployment helper (oracle.jdeveloper.deploy.adrs).
package oracle.jdeveloper.deploy.adrs;

import oracle.jdeveloper.deploy.DeployShell;

public class AdrsDeployUtil {
    private AdrsDeployUtil() {
    }

    public static boolean isAdrs(DeployShell shell) {
        return shell != null && shell.isAdrs();
    }
}

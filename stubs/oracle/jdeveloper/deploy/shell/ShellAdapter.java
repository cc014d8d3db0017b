// Stand-in for the IDE's deploy shell adapter (oracle.jdeveloper.deploy.shell): typed access to a shell's profile.
package oracle.jdeveloper.deploy.shell;

import oracle.jdeveloper.deploy.DeployShell;
import oracle.jdeveloper.deploy.Profile;

public class ShellAdapter {
    private final DeployShell mShell;

    private ShellAdapter(DeployShell shell) {
        mShell = shell;
    }

    public static ShellAdapter getInstance(DeployShell shell) {
        return new ShellAdapter(shell);
    }

    public Profile getProfile() {
        return mShell == null ? null : mShell.getProfile();
    }
}

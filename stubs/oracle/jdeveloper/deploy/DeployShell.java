// Stand-in for the IDE's deployment shell (oracle.jdeveloper.deploy): context, profile, log and output folder of one deployment.
package oracle.jdeveloper.deploy;

import java.io.File;
import java.io.PrintWriter;

import oracle.ide.Context;

public class DeployShell {
    private final Context mContext;
    private final Profile mProfile;
    private final boolean mAdrs;
    private final PrintWriter mLog;
    private final File mOutputDir;

    /**
     * @param adrs true for an ADRS (application-resources) deployment
     * @param outputDir the folder the deployment writes to (the staged EAR content)
     */
    public DeployShell(Context context, Profile profile, boolean adrs, PrintWriter log, File outputDir) {
        mContext = context;
        mProfile = profile;
        mAdrs = adrs;
        mLog = log;
        mOutputDir = outputDir;
    }

    public Context getContext() {
        return mContext;
    }

    public PrintWriter getLog() {
        return mLog;
    }

    public Profile getProfile() {
        return mProfile;
    }

    public boolean isAdrs() {
        return mAdrs;
    }

    public File getOutputDirectory() {
        return mOutputDir;
    }

    /** The deployment's own copy of adf-config.xml (staged by DeploymentManager.deploy). */
    public File getAdfConfigFile() {
        return new File(mOutputDir, "adf" + File.separator + "META-INF" + File.separator + "adf-config.xml");
    }
}

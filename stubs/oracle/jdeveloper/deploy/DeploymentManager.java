// Stand-in for the IDE's deployment manager (oracle.jdeveloper.deploy): keeps deployer listeners and runs a deployment's stages.
package oracle.jdeveloper.deploy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Workspace;
import oracle.jdeveloper.deploy.ear.EarProfile;
import oracle.mds.dt.packaging.MarWriter;

public class DeploymentManager {
    /** The stage a deployment runs. */
    private static final String APPLICATION_ASSEMBLER = "Deployment.APPLICATION_ASSEMBLER";
    private static final List<String> sSequences = new ArrayList<String>();
    private static final List<Entry> sListeners = new ArrayList<Entry>();

    static {
        sSequences.add(APPLICATION_ASSEMBLER);
    }

    private static class Entry {
        final DeployerListener listener;
        final ListenerCondition condition;
        final double priority;

        Entry(DeployerListener l, ListenerCondition c, double p) {
            listener = l;
            condition = c;
            priority = p;
        }
    }

    private DeploymentManager() {
    }

    /** Registers a listener; listeners run in ascending priority order (a null condition always fires). */
    public static synchronized void addDeployerListener(DeployerListener listener, ListenerCondition condition,
                                                        double priority) {
        int i = 0;
        while (i < sListeners.size() && sListeners.get(i).priority <= priority)
            i++;
        sListeners.add(i, new Entry(listener, condition, priority));
    }

    /** The id of a named stage; unknown names get a new stable id. */
    public static synchronized int getDeploymentSequenceId(String name) {
        int i = sSequences.indexOf(name);
        if (i < 0) {
            sSequences.add(name);
            i = sSequences.size() - 1;
        }
        return i + 1;
    }

    /**
     * Runs a deployment: stages the workspace's adf-config.xml into the shell's output folder, then
     * fires the listeners whose condition accepts the application assembler's event; an EAR profile
     * then gets its MAR (&lt;profile&gt;.mar in the output folder) written. A veto stops the
     * deployment and is rethrown.
     */
    public static void deploy(DeployShell shell, Deployer deployer) throws VetoableDeployException {
        stageAdfConfig(shell);
        List<Entry> listeners;
        synchronized (DeploymentManager.class) {
            listeners = new ArrayList<Entry>(sListeners);
        }
        DeployEvent evt = new DeployEvent(shell, deployer, getDeploymentSequenceId(APPLICATION_ASSEMBLER));
        for (Entry e : listeners) {
            if (e.condition == null || e.condition.shouldFire(evt))
                e.listener.prepared(evt);
        }
        if (shell.getProfile() instanceof EarProfile)
            writeMar(shell);
    }

    private static void writeMar(DeployShell shell) throws VetoableDeployException {
        File mar = new File(shell.getOutputDirectory(), shell.getProfile().getName() + ".mar");
        try {
            MarWriter.writeMar(shell, mar);
        } catch (IOException e) {
            throw new VetoableDeployException("Cannot write " + mar + ": " + e.getMessage(), e);
        }
    }

    private static void stageAdfConfig(DeployShell shell) throws VetoableDeployException {
        Workspace ws = shell.getContext() == null ? null : shell.getContext().getWorkspace();
        if (ws == null || shell.getOutputDirectory() == null)
            return;
        File src = new File(ws.getBaseDirectory(), ".adf" + File.separator + "META-INF" + File.separator +
                            "adf-config.xml");
        if (!src.isFile())
            return;
        File dst = shell.getAdfConfigFile();
        try {
            dst.getParentFile().mkdirs();
            Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new VetoableDeployException("Cannot stage " + src + ": " + e.getMessage(), e);
        }
    }

    public static synchronized List<DeployerListener> getDeployerListeners() {
        List<DeployerListener> listeners = new ArrayList<DeployerListener>();
        for (Entry e : sListeners)
            listeners.add(e.listener);
        return listeners;
    }
}

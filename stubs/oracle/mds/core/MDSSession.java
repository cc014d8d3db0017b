// Stand-in for an MDS session (oracle.mds.core): a session on an MDS instance.
package oracle.mds.core;

public class MDSSession {
    private final MDSInstance mInstance;

    public MDSSession(MDSInstance instance) {
        mInstance = instance;
    }

    public MDSInstance getMDSInstance() {
        return mInstance;
    }
}

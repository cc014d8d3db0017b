// Stand-in for the resource catalog's session (oracle.adf.rc.core): a session on one catalog instance.
package oracle.adf.rc.core;

public class RCSession {
    private final RCInstance mInstance;

    public RCSession(RCInstance instance) {
        mInstance = instance;
    }

    public RCInstance getRCInstance() {
        return mInstance;
    }
}

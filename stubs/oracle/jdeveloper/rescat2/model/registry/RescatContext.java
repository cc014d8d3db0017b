// Stand-in for the IDE's resource catalog context (oracle.jdeveloper.rescat2.model.registry): a named catalog instance with its session.
package oracle.jdeveloper.rescat2.model.registry;

import oracle.adf.rc.core.RCInstance;
import oracle.adf.rc.core.RCSession;

public class RescatContext {
    private final String mName;
    private final RCInstance mInstance;
    private final RCSession mSession;

    public RescatContext(String name, RCInstance instance) {
        mName = name;
        mInstance = instance;
        mSession = new RCSession(instance);
    }

    /** The context name (the registry key; carried in the catalog URLs of its nodes). */
    public String getName() {
        return mName;
    }

    public RCSession getRcSession() {
        return mSession;
    }

    public RCInstance getRcInstance() {
        return mInstance;
    }
}

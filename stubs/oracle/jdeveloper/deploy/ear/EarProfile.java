// Stand-in for the IDE's EAR deployment profile (oracle.jdeveloper.deploy.ear).
package oracle.jdeveloper.deploy.ear;

import oracle.jdeveloper.deploy.Profile;

public class EarProfile extends Profile {
    public EarProfile(String name) {
        super(name);
    }
}

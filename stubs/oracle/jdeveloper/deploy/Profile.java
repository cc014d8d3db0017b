// Stand-in for the IDE's deployment profile (oracle.jdeveloper.deploy).
package oracle.jdeveloper.deploy;

public class Profile {
    private final String mName;

    public Profile(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

// Stand-in for a WebCenter web.xml listener description (oracle.webcenter.dt.config.war).
package oracle.webcenter.dt.config.war;

public class WebAppListener {
    private final String mClassName;
    private final String mDisplayName;
    private final String mDescription;

    public WebAppListener(String className, String displayName, String description) {
        mClassName = className;
        mDisplayName = displayName;
        mDescription = description;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getDescription() {
        return mDescription;
    }
}

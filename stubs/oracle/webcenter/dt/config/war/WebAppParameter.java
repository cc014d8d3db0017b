// Stand-in for a WebCenter web.xml context parameter description (oracle.webcenter.dt.config.war).
package oracle.webcenter.dt.config.war;

public class WebAppParameter {
    private final String mName;
    private final String mValue;

    public WebAppParameter(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}

// Stand-in for the portlet client's registration property of a WSRP producer (oracle.portlet.client.connection.wsrp).
package oracle.portlet.client.connection.wsrp;

public class WSRPRegistrationProperty {
    private final String mName;
    private final String mLabel;
    private final String mHint;
    private String mValue;

    public WSRPRegistrationProperty(String name, String label, String hint, String value) {
        mName = name;
        mLabel = label;
        mHint = hint;
        mValue = value;
    }

    public String getPropertyName() {
        return mName;
    }

    public String getPropertyLabel() {
        return mLabel;
    }

    public String getPropertyHint() {
        return mHint;
    }

    public String getPropertyValue() {
        return mValue;
    }

    public void setPropertyValue(String value) {
        mValue = value;
    }
}

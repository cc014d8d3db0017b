// Stand-in for the portlet client's public parameter definition (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class PublicParameterDef {
    private final String mName;

    public PublicParameterDef(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

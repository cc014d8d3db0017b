// Stand-in for the portlet client's published event definition (oracle.portlet.client.container).
package oracle.portlet.client.container;

public class EventDef {
    private final String mName;

    /** @param name the event's QName in "{namespace}local" form, or a bare local name */
    public EventDef(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

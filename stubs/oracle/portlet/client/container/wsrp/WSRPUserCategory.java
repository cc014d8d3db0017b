// Stand-in for the portlet client's WSRP user category of a producer (oracle.portlet.client.container.wsrp).
package oracle.portlet.client.container.wsrp;

import java.util.List;

public class WSRPUserCategory {
    private final String mProducerId;
    private final String mName;
    private final String mDescription;
    private final List<String> mConsumerRoles;

    /** @param producerId the id of the registered producer that offers the category */
    public WSRPUserCategory(String producerId, String name, String description, List<String> consumerRoles) {
        mProducerId = producerId;
        mName = name;
        mDescription = description;
        mConsumerRoles = consumerRoles;
    }

    public String getProducerId() {
        return mProducerId;
    }

    /** The producer document names each category once, so its name is also its id. */
    public String getId() {
        return mName;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    /** The consumer (application) roles the category is mapped to. */
    public List<String> getConsumerRoles() {
        return mConsumerRoles;
    }
}

// Stand-in for the portlet client's PDK-Java registration data (oracle.portlet.client.container.web).
package oracle.portlet.client.container.web;

public class WebProducerRegistrationInfo {
    private String mSubscriberId;

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        mSubscriberId = subscriberId;
    }
}

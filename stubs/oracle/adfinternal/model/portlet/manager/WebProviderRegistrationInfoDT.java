// Stand-in for the portlet manager's PDK-Java registration data (oracle.adfinternal.model.portlet.manager).
package oracle.adfinternal.model.portlet.manager;

import oracle.portlet.client.container.web.WebProducerRegistrationInfo;

public class WebProviderRegistrationInfoDT extends ProviderRegistrationInfoDT {
    private String mSubscriberId;
    private WebProducerRegistrationInfo mRegistrationInfo;

    /** No caller sets a subscriber id on the registration data, so this stays null. */
    public String getSubscriberId() {
        return mSubscriberId;
    }

    public void setRegistrationInfo(WebProducerRegistrationInfo registrationInfo) {
        mRegistrationInfo = registrationInfo;
    }

    /** The subscriber id that the registration sends to the producer, or null. */
    String getRegistrationSubscriberId() {
        return mRegistrationInfo == null ? null : mRegistrationInfo.getSubscriberId();
    }
}

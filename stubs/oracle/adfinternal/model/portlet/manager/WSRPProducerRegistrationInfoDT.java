// Stand-in for the portlet manager's WSRP registration data (oracle.adfinternal.model.portlet.manager).
package oracle.adfinternal.model.portlet.manager;

public class WSRPProducerRegistrationInfoDT extends ProviderRegistrationInfoDT {
}

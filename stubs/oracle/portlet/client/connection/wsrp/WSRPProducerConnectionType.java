// Stand-in for the portlet client's WSRP producer connection type (oracle.portlet.client.connection.wsrp).
package oracle.portlet.client.connection.wsrp;

import oracle.adf.share.connection.ConnectionType;

public class WSRPProducerConnectionType implements ConnectionType {
}

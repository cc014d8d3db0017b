// Stand-in for the portlet client's PDK-Java producer connection type (oracle.portlet.client.connection.web).
package oracle.portlet.client.connection.web;

import oracle.adf.share.connection.ConnectionType;

public class WebProducerConnectionType implements ConnectionType {
}

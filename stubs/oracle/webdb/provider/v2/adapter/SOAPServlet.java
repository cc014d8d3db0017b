// Stand-in for the PDK-Java SOAP servlet (oracle.webdb.provider.v2.adapter): only its class name is used.
package oracle.webdb.provider.v2.adapter;

public class SOAPServlet {
}

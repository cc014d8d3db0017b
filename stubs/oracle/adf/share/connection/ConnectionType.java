// Stand-in for ADF's connection type (oracle.adf.share.connection): the kind of a connection, implemented per connection family.
package oracle.adf.share.connection;

public interface ConnectionType {
}

// Stand-in for the resource catalog's configuration exception (oracle.adf.rc.config): an instance whose configuration cannot be had.
package oracle.adf.rc.config;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}

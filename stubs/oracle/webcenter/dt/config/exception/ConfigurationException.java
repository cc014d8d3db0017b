// Stand-in for the WebCenter configuration error (oracle.webcenter.dt.config.exception).
package oracle.webcenter.dt.config.exception;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(Throwable cause) {
        super(cause);
    }
}

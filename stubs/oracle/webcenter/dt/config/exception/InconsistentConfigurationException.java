// Stand-in for the WebCenter inconsistent configuration error (oracle.webcenter.dt.config.exception).
package oracle.webcenter.dt.config.exception;

public class InconsistentConfigurationException extends ConfigurationException {
    public InconsistentConfigurationException(String message) {
        super(message);
    }
}

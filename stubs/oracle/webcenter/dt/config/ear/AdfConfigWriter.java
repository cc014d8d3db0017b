// Stand-in for the WebCenter adf-config section writer (oracle.webcenter.dt.config.ear): builds or merges one adf-config child element.
package oracle.webcenter.dt.config.ear;

import java.util.Map;

import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.exception.ConfigurationException;
import oracle.webcenter.dt.config.exception.InconsistentConfigurationException;

import org.w3c.dom.Element;

public interface AdfConfigWriter {
    /** Returns the element to keep in adf-config: current edited in place, or a new one (any document). */
    Element mergeADFConfiguration(ConfigurationContext ctx, String namespace, String prefix, String elementName,
                                  Element current, Map newConfig) throws ConfigurationException,
                                                                         InconsistentConfigurationException;
}

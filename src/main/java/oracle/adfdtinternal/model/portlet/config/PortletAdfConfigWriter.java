/*
 * Supplies the adf-portlet-config section of adf-config when the configuration framework merges an
 * application's ADF configuration. If a section already exists, it is returned with only its
 * applicationStriping child changed: that child is created if absent and overwritten with the
 * current JVM property value. Otherwise a fresh section is built in a new DOM document. It holds
 * default cache sizes for the overall cache and for the subscriber system and user levels, then
 * default, minimum and maximum timeouts, and finally the same applicationStriping element.
 */
package oracle.adfdtinternal.model.portlet.config;

import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.ear.AdfConfigWriter;
import oracle.webcenter.dt.config.ear.writer.AdfConfigWriterUtil;
import oracle.webcenter.dt.config.exception.ConfigurationException;
import oracle.webcenter.dt.config.exception.InconsistentConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PortletAdfConfigWriter implements AdfConfigWriter {

    private static final String CLASS_NAME = PortletAdfConfigWriter.class.getName();
    /**
     * The factory is created on the first merge and then reused by later calls on the same writer.
     */
    private DocumentBuilderFactory docBuilderFactory = null;

    private static final String ELEMENT_NAME_ADF_PORTLET_CONFIG = "adf-portlet-config";
    private static final String ELEMENT_NAME_CACHE_SETTINGS = "cacheSettings";
    private static final String ELEMENT_NAME_MAX_SIZE = "maxSize";
    private static final String ELEMENT_NAME_SUBSCRIBER = "subscriber";
    private static final String ELEMENT_NAME_SYSTEM_LEVEL = "systemLevel";
    private static final String ELEMENT_NAME_USER_LEVEL = "userLevel";

    private static final String ELEMENT_NAME_DEFAULT_TIMEOUT = "defaultTimeout";
    private static final String ELEMENT_NAME_MIN_TIMEOUT = "minimumTimeout";
    private static final String ELEMENT_NAME_MAX_TIMEOUT = "maximumTimeout";

    private static final String ELEMENT_NAME_SUPPORTED_LOCALES = "supportedLocales";
    private static final String ELEMENT_NAME_VALUE = "value";
    public static final String ELEMENT_NAME_APP_STRIPING = "applicationStriping";

    private static final String ATTR_NAME_ENABLED = "enabled";
    private static final String ATTR_NAME_DEFAULT = "default";
    private static final String ATTR_NAME_XMLNS = "xmlns";

    // we use prefix 'portlet' for this namespace
    private static final String PORTLET_ELEMENT_NAMESPACE = "http://xmlns.oracle.com/adf/portlet/config";
    private static final String PORTLET_NAMESPACE_PREFIX = "portlet";

    /**
     * These sizes are written as element text: the overall maxSize 10000000 is larger than the
     * system level 5000000 and the user level 8000000.
     */
    private static final String CACHE_MAX_SIZE_DEFAULT = "10000000";
    private static final String CACHE_MAX_SIZE_SYSTEM_LEVEL = "5000000";
    private static final String CACHE_MAX_SIZE_USER_LEVEL = "8000000";

    /**
     * These are also written as text, with the default of 20 lying between the minimum of 1 and
     * the maximum of 60.
     */
    private static final String DEFAULT_TIMEOUT =  "20";
    private static final String MIN_TIMEOUT =  "1";
    private static final String MAX_TIMEOUT =  "60";

    public Element mergeADFConfiguration(ConfigurationContext configContext, String namespace,
                                         String prefix, String elementName, Element currentConfig,
                                         Map newConfig) throws ConfigurationException,
            InconsistentConfigurationException {
        if (docBuilderFactory == null) {
            docBuilderFactory = DocumentBuilderFactory.newInstance();

        }
        Document doc = null;
        try {
            // The new document is used only when no current section exists; it then owns every
            // element built below.
            doc = docBuilderFactory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            // A parser setup failure reaches the caller wrapped as a ConfigurationException.
            throw new ConfigurationException(e);
        }

        Element adfPortletConfig = currentConfig;
        // With an existing section, only applicationStriping is touched, so cache and timeout
        // values already in adf-config survive the merge.
        if (adfPortletConfig != null) {
            updateApplicationStriping(adfPortletConfig);
            return adfPortletConfig;
        }
        // construct new Dom for ADF Portlet Configuration
        adfPortletConfig =
                doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, "adf-portlet-config");
        // The prefix makes the root serialize as portlet:adf-portlet-config, and the explicit
        // xmlns attribute also declares the namespace for the unprefixed children created below in
        // the same namespace.
        adfPortletConfig.setPrefix(PORTLET_NAMESPACE_PREFIX);
        adfPortletConfig.setAttribute(ATTR_NAME_XMLNS, PORTLET_ELEMENT_NAMESPACE);

        // cacheSettings holds an overall maxSize plus a default subscriber whose systemLevel and
        // userLevel each carry their own maxSize.
        Element cacheSettings =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_CACHE_SETTINGS);
        adfPortletConfig.appendChild(cacheSettings);

        Element maxSize = doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_MAX_SIZE);
        maxSize.setTextContent(CACHE_MAX_SIZE_DEFAULT);
        cacheSettings.appendChild(maxSize);

        Element subscriber =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_SUBSCRIBER);
        subscriber.setAttribute(ATTR_NAME_DEFAULT, "true");
        cacheSettings.appendChild(subscriber);

        Element systemLevel =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_SYSTEM_LEVEL);
        subscriber.appendChild(systemLevel);

        Element maxSizeSystemLevel =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_MAX_SIZE);
        maxSizeSystemLevel.setTextContent(CACHE_MAX_SIZE_SYSTEM_LEVEL);
        systemLevel.appendChild(maxSizeSystemLevel);

        Element userLevel =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_USER_LEVEL);
        subscriber.appendChild(userLevel);

        Element maxSizeUserLevel =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_MAX_SIZE);
        maxSizeUserLevel.setTextContent(CACHE_MAX_SIZE_USER_LEVEL);
        userLevel.appendChild(maxSizeUserLevel);

        // Default Timeout
        Element defaultTimout =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_DEFAULT_TIMEOUT);
        defaultTimout.setTextContent(DEFAULT_TIMEOUT);
        // The timeouts are siblings of cacheSettings, so the child order is cacheSettings,
        // defaultTimeout, minimumTimeout, maximumTimeout and then applicationStriping.
        adfPortletConfig.appendChild(defaultTimout);

        // Min Timeout
        Element minTimeout =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_MIN_TIMEOUT);
        minTimeout.setTextContent(MIN_TIMEOUT);
        adfPortletConfig.appendChild(minTimeout);

        // Max Timeout
        Element maxTimout =
            doc.createElementNS(PORTLET_ELEMENT_NAMESPACE, ELEMENT_NAME_MAX_TIMEOUT);
        maxTimout.setTextContent(MAX_TIMEOUT);
        adfPortletConfig.appendChild(maxTimout);

        // This call comes last so that applicationStriping is appended after the timeout elements.
        updateApplicationStriping(adfPortletConfig);
        return adfPortletConfig;
    }

    /**
     * The applicationStriping child is made to reflect the JVM property only; the value already in
     * adf-config is replaced, not consulted. Example: with the property unset, element text true
     * becomes false.
     */
    private void updateApplicationStriping(Element portletConfig) {
        if (portletConfig == null) {
            return;
        }
        // A missing element is created through the section's own owner document, so it can be
        // appended without importing it from another document.
        Element appStriping =
            AdfConfigWriterUtil.findChildElement(portletConfig, ELEMENT_NAME_APP_STRIPING,
                                                 PORTLET_ELEMENT_NAMESPACE);
        if (appStriping == null) {
            appStriping =
                    portletConfig.getOwnerDocument().createElementNS(PORTLET_ELEMENT_NAMESPACE,
                                                                 ELEMENT_NAME_APP_STRIPING);
            portletConfig.appendChild(appStriping);
        }
        AppStripingConfig portletConfigUtil = new AppStripingConfig();
        boolean isAppStriping = portletConfigUtil.getIsAppStripingFromJvmVar();
        // Boolean.toString writes exactly true or false, which AppStripingConfig reads back
        // case-insensitively.
        appStriping.setTextContent(Boolean.toString(isAppStriping));
    }
}

/*
 * Decides whether application striping is on for an application. It prefers the
 * applicationStriping element under adf-portlet-config in adf-config and otherwise falls back to
 * the oracle.webcenter.portlet.enableApplicationStriping JVM property. getIsAppStripingFromConfig
 * loads adf-config as an XML model through the IDE node factory, runs a private transaction task
 * over it, and then asks the task which elements it found. The task only reads the DOM and records
 * its findings in three flags during performTask, so its getters mean something only after run has
 * returned. Any exception while reading adf-config yields false, not the JVM setting.
 */
package oracle.adfdtinternal.model.portlet.config;

import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.NonDomMutationTransactionTask;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.internal.dt.config.AdfConfigManager;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppStripingConfig {
    private static final String CLASS_NAME = AppStripingConfig.class.getName();
    private static ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();
    
    public AppStripingConfig() {
        super();
    }
 
    /**
     * return the value of applicationStriping element, or the JVM setting if this element is not found,
     * or false if adf-config cannot be read
     * @param configContext ConfigurationContext
     * @return true or false
     */
    public boolean getIsAppStripingFromConfig(ConfigurationContext configContext){
        final String METHOD_NAME = "isAppStriping";
        AdfConfigManager adfConfigManager = new AdfConfigManager(configContext);
        // Without an adf-config file there is nothing to read, so the JVM property alone decides.
        if (adfConfigManager.adfConfigExists() == false) {
            return getIsAppStripingFromJvmVar();
        }

        try {
            // now I should read application striping from adf-config
            XMLSourceNode adfConfigXmlNode = (XMLSourceNode)NodeFactory.findOrCreate(adfConfigManager.getAdfConfigUrl());
            XmlModel adfConfigModel = XMLSourceNode.getXmlContext(new Context(adfConfigXmlNode)).getModel();
            PortletConfigTransactionTask portletConfig = new PortletConfigTransactionTask();
            // run drives performTask against the model; the flags read on the next line are filled
            // in only by this call.
            portletConfig.run(adfConfigModel);
            // Example: adf-config has adf-portlet-config but no applicationStriping child, so the
            // JVM property decides; when both exist, the element text decides even if the property
            // says true.
            if (portletConfig.portletConfigElementExists() == false || portletConfig.appStripingElementExists() == false) {
                return getIsAppStripingFromJvmVar();
            } else {
                return portletConfig.isAppStriping();
            }
        } catch(Exception e){
            // The exception is logged at INFO and swallowed, so execution falls through to the
            // false default.
            mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, "CANNOT_READ_APPSTRIPING_CONFIG", e);
        }
        //config could not be read, return false as default value
        return false;
    }

    /**
     * return the value of applicationStriping by reading the JVM variable oracle.webcenter.portlet.enableApplicationStriping
     * @return true if it is true, otherwise return false
     */
    public boolean getIsAppStripingFromJvmVar() {
        // Example: a value of TRUE yields true through the case-insensitive match, while an unset
        // property, an empty value or yes all yield false.
        String appStriping = System.getProperty("oracle.webcenter.portlet.enableApplicationStriping");
        if(appStriping != null && appStriping.equalsIgnoreCase("true")) {
            return true;
        }
        // no setting is found in property, return false
        return false;
    }

    /**
     * The flags are per-instance state of a single run, which is why the outer method builds a
     * fresh task for each lookup.
     */
    private class PortletConfigTransactionTask extends NonDomMutationTransactionTask {
        private boolean mAppStripingInConfig = false;
        private boolean mPortletConfigElementExists = false;
        private boolean mAppStripingElementExists = false;

        protected void performTask(AbstractModel model) {
            // Only direct children of the document root are searched, so adf-portlet-config must
            // sit immediately under the root element.
            Element topElem = model.getDocument().getDocumentElement();
            Element portletConfigElem =
                findChildElement(topElem, "adf-portlet-config",
                                 "http://xmlns.oracle.com/adf/portlet/config");
            if (portletConfigElem == null) {
                return;
            }
            mPortletConfigElementExists = true;
            Element appStripingElem = 
                findChildElement(portletConfigElem, "applicationStriping",
                                 "http://xmlns.oracle.com/adf/portlet/config");
            if (appStripingElem != null) {
                mAppStripingElementExists = true;
                // Surrounding whitespace is trimmed, so " true " counts as true; any other text,
                // including empty, leaves striping false while still marking the element as
                // present.
                String value = appStripingElem.getTextContent().trim();
                if (value != null && value.equalsIgnoreCase("true")) {
                    mAppStripingInConfig = true;
                }
            }
        }

        public boolean isAppStriping() {
            return mAppStripingInConfig;
        }

        public boolean portletConfigElementExists() {
            return mPortletConfigElementExists;
        }

        public boolean appStripingElementExists() {
            return mAppStripingElementExists;
        }

        /**
         * Returns the first direct child whose name after any prefix and whose namespace URI both
         * match; text and comment nodes have no namespace URI and so never match.
         */
        private Element findChildElement(Element parent, String elementName, String elementNamespace) {
            NodeList nodeList = parent.getChildNodes();
            if (nodeList == null || nodeList.getLength() <= 0) {
                return null;
            }
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                String nodeName = node.getNodeName();
                // Example: portlet:applicationStriping becomes applicationStriping, so the prefix
                // used in the file does not matter, only the namespace URI.
                if (nodeName != null && nodeName.contains(":")) {
                    // extract node name by removing namespace prefix
                    nodeName = nodeName.substring(nodeName.indexOf(":") + 1);
                }
                String namespace =
                    node.getNamespaceURI() != null ? node.getNamespaceURI().toString() : null; // get the namespace URI of this node
                if (nodeName != null && namespace != null && 
                    nodeName.equals(elementName) && namespace.equals(elementNamespace)) {
                    return (Element)node;
                }
            }
            return null;
        }        
    }
}

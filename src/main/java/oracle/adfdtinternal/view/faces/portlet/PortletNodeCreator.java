/*
 * Builds a portlet tag element for a JSF page and wires it to a new portlet binding executable in
 * that page's page definition. Both entry points, createDocumentFragment (a drop carrying
 * PortletData) and createNode (an XmlKey), refuse drops inside an existing portlet or html:form.
 * They then store the portlet key in the instance field mPortletKey through createPortletKey, and
 * call createPortletNode, which reads that field, so the key must be set first. createPortletNode
 * picks the tag namespace, makes sure a transaction token exists and takes the model read lock. It
 * then either fetches the offered portlet or clones one through createPortletInstance, adds a
 * binding with its attributes, parameters and events to the page definition, and returns the
 * tagged element. Failures are logged or shown in an exception dialog, and the caller gets null.
 */
package oracle.adfdtinternal.view.faces.portlet;

import java.beans.PropertyVetoException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.jdev.JDevDesignTimeContext;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.adfdt.view.common.binding.utils.JDevBindingUtils;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.datatransfer.PortletData;
import oracle.adfdtinternal.model.portlet.resource.ExtRes;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.PortletDT;
import oracle.adfinternal.model.portlet.manager.PortletProviderManager;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.bali.xml.util.NodeCreator;
import oracle.ide.Context;
import oracle.ide.util.IdeUtil;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.portlet.client.container.PortletHttpException;
import oracle.portlet.client.container.PortletRemoteException;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.dt.config.war.ProjectModel;
import oracle.webcenter.dt.utils.CommonUtils;
import oracle.webcenter.dt.utils.WebCenterAppCheckerUtils;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Creates a portlet tag node in the jsp document, bound to a portlet binding
 * that is added to the page definition of the page.
 */
public class PortletNodeCreator implements NodeCreator {
    /**
     * Passed as the source class name in every logger call of this class.
     */
    private final String CLASS_NAME = PortletNodeCreator.class.getName();

    // portlet resource bundle
    private static final ResourceBundle sExtResBundle = 
        ResourceBundle.getBundle(ExtRes.class.getName());

    // Portlet Binding Executable properties    
    public static final String PORTLETBINDING_PORTLET_INSTANCE = "portletInstance";
    /**
     * Attribute names written onto the portlet binding executable in createPortletNode; class
     * receives the binding class name, and the three flags receive fixed "false"/"true" strings.
     */
    public static final String PORTLETBINDING_PORTLET_CLASS = "class";
    public static final String PORTLETBINDING_PORTLET_PARAMETERS = "parameters";
    public static final String PORTLETBINDING_RETAIN_PORTLET_HEAD = "retainPortletHeader";
    public static final String PORTLETBINDING_LISTEN_FOR_AUTO_DELIVERED_PORTLET_EVENTS = "listenForAutoDeliveredPortletEvents";
    public static final String PORTLETBINDING_LISTEN_FOR_AUTO_DELIVERED_PARAMETER_CHANGES = "listenForAutoDeliveredParameterChanges";
    /**
     * Set on the binding only when the binding type is PORTLET_BINDING_TYPE_OFFERED, using the
     * connection id from PortletData.
     */
    public static final String PORTLETBINDING_CONNECTION_NAME = "connectionName";

    //Jsp document type
    public static final int DOCUMENT_TYPE_UNDEFINED = 0; // undefined document type
    public static final int DOCUMENT_TYPE_TRINIDAD = 1; // the current document is based on Trinidad Taglibs (http://myfaces.apache.org/trinidad)
    public static final int DOCUMENT_TYPE_ADF = 2; // the current document is based on ADF Faces taglibs (http://xmlns.oracle.com/adf/faces/rich)

    public static final String ELEMENT_NAME_DOCUMENT = "document";

    /**
     * The ADF and Trinidad namespaces are the taglibs checked in getPortletTagNamespace; when
     * neither is in the project, the ADF one is added.
     */
    public static final String NAMESPACE_TRINIDAD = 
        "http://myfaces.apache.org/trinidad";
    public static final String NAMESPACE_ADF = 
        "http://xmlns.oracle.com/adf/faces/rich";
    
    /**
     * Compared with PortletData.getPortletTagType: RICH selects the portlet namespace, and any
     * other value, HTML included, selects the portlet/html namespace.
     */
    public static final int PORTLET_TAG_TYPE_RICH =1;
    public static final int PORTLET_TAG_TYPE_HTML =2;
    
    /**
     * Compared with PortletData.getPortletBindingType: OFFERED binds the existing offered portlet
     * directly, and any other value, CLONED included, makes a new copy through
     * createPortletInstance.
     */
    public static final int PORTLET_BINDING_TYPE_CLONED = 10;
    public static final int PORTLET_BINDING_TYPE_OFFERED = 11;
    
    public static final String PAGE_VAR_TYPE_NAME = "Type";
    
    public static final String PAGE_VAR_TYPE = "java.lang.Object";
    
    //portlet bridge event init param prefix
    public static final String PORTLET_BRIDGE_EVENT_INIT_PARAM_PREFIX = "_adf_event_";

    private ADFLogger mLogger = PortletJDevDTUtils.getADFLogger();

    /**
     * Portlet key shared between createPortletKey, which sets it, and
     * createPortletNode/createPortletInstance, which read it; null means no usable key and node
     * creation is abandoned.
     */
    private String mPortletKey;
 
    /**
     * Derives the key either from an XmlKey, taking the portletType attribute value of a portlet
     * element in one of the two portlet namespaces, or from PortletData's id, title and name. It
     * stores the result in mPortletKey and also returns it. Any exception, such as an empty
     * element path or a null PortletData when key is null, leaves the key null.
     */
    protected String createPortletKey(XmlKey key, PortletData portletData) {
        try {
            if (key != null) {
                List elementPath = key.getElementQNamePath();
                // The last entry of the path is the innermost element; an empty list makes get(-1)
                // throw, which the catch turns into a null key.
                QualifiedName ptQName = (QualifiedName) elementPath.get(elementPath.size() -
                                                                        1);
                // Rejects the key unless all three hold: the namespace is one of the two portlet
                // namespaces, the local name is portlet, and the qualified attribute is
                // portletType.
                if ((!("http://xmlns.oracle.com/adf/faces/portlet".equals(ptQName.getNamespace()))  &&
                    !("http://xmlns.oracle.com/adf/faces/portlet/html".equals(ptQName.getNamespace()))) ||
                    !"portlet".equals(ptQName.getName()) ||
                    !"portletType".equals(ptQName.getAttributeName())) {
                    //this is not a portlet element.
                    mPortletKey = null;
                } else {
                    mPortletKey = ptQName.getAttributeValue();
                }
            } else {
                // Drop path: the key is generated from the dragged portlet's id, title and name.
                mPortletKey = 
                        PortletJDevDTUtils.generatePortletKey(portletData.getPortletId(), 
                                                              portletData.getPortletTitle(), 
                                                              portletData.getPortletName());
            }
        } catch (Exception e) {
            mPortletKey = null;
        }
        return mPortletKey;
    }

    /**
     * Check whether the drop occur in a valid Node.
     * 
     * @param xmlContext 
     * @return 
     */
    public static boolean isValidDropTarget(XmlContext xmlContext) {
        // Null when the model has no selection or no drop location; in that case the drop is
        // allowed.
        Node containerNode = PortletNodeUtil.getDropTarget(xmlContext);
        if (containerNode != null) {
            String nodeName = containerNode.getNodeName();
            // Node names are compared with their prefixes, so only elements written as
            // adfp:portlet, adfph:portlet or html:form reject the drop.
            if (nodeName.equals("adfp:portlet") || 
                nodeName.equals("adfph:portlet") || 
                nodeName.equals("html:form")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates a document fragment holding a new portlet tag
     * for the given portlet data.
     * 
     * @param xmlContext
     * @param ideContext
     * @param portletData
     * @return 
     */
    public DocumentFragment createDocumentFragment(XmlContext xmlContext, 
                                                   Context ideContext, 
                                                   PortletData portletData) {
        final String METHOD_NAME = "createDocumentFragment";
        
        if (!isValidDropTarget(xmlContext)) {
            return null;
        }

        // Store the portletKey from the client. 
        createPortletKey(null, portletData);

        // Relies on mPortletKey having just been set by createPortletKey; a null key makes
        // createPortletNode log a warning and return null.
        Node newPortletElem = 
            createPortletNode(xmlContext, ideContext, portletData);
        // createPortletNode has already logged or shown a dialog for its failure, so the drop is
        // simply cancelled.
        if (newPortletElem == null) {
            return null;
        }

        DocumentFragment docFrag = null;
        XmlModel model = xmlContext.getModel();
        // The read lock is held only while the fragment is built, and the finally block releases
        // it on every path, including the early return from the catch.
        try {
            // take a read lock
            model.acquireReadLock();

            Document document = xmlContext.getModel().getDocument();
            // The fragment belongs to the page document and holds the single new portlet element;
            // the caller inserts it.
            docFrag = document.createDocumentFragment();

            // handle the portlet tag
            docFrag.appendChild(newPortletElem);

        } catch (Exception e) {
            // Any failure here is reported to the user in a dialog rather than thrown, and the
            // drop yields null.
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), 
                                                e, 
                                                sExtResBundle.getString("PORTLET_CLONE_TITLE"), 
                                                CommonUtils.formatMessage(sExtResBundle, 
                                                                          "ERROR_GETTING_PTL_INST", 
                                                                          new Object[] { 
                                                                          e.getMessage() }), 
                                                null);
            return null;
        } finally {
            // release the read lock
            model.releaseReadLock();
        }
        
        return docFrag;
    }

    /**
     * Creates the portlet node for the given xml key.
     *
     * @param xmlContext
     * @param key 
     * @param insertPosition 
     * @param prototypeNode
     * @return 
     */
    public Node createNode(XmlContext xmlContext, XmlKey key, 
                           DomPosition insertPosition, Node prototypeNode) {
        // Same drop-target guard as createDocumentFragment, so inserting through the palette obeys
        // the same placement rule.
        if (!isValidDropTarget(xmlContext)) {
            return null;
        }

        // The key comes from the XmlKey, and a blank PortletData is passed. Tag type, binding type
        // and parameter values are therefore whatever a new PortletData reports, and unless that
        // is the offered type, the portlet is cloned from mPortletKey.
        createPortletKey(key, null);
        return createPortletNode(xmlContext, null, new PortletData());
    }

    /**
     * Checks whether the adf or trinidad taglib is already available in the project.
     * If neither is, adds the adf taglib to the project.
     * return The portlet tag namespace according to the portlet tag type.
     */
    private String getPortletTagNamespace(Context ideContext, 
                                          PortletData portletData) throws 
        Exception {

        // Has side effects: it may add the ADF taglib to the project before returning a namespace
        // chosen only by the tag type.
        String portletNamespace = null;

        boolean adfJspLibExists = 
            WebCenterAppCheckerUtils.jspLibExists(ideContext.getProject(), 
                                                  NAMESPACE_ADF, 
                                                  3);
        boolean trinidadJspLibExists = 
            WebCenterAppCheckerUtils.jspLibExists(ideContext.getProject(), 
                                                  NAMESPACE_TRINIDAD, 
                                                  3);

        // Adds the ADF taglib only when neither ADF nor Trinidad is present, so a Trinidad-only
        // project is left unchanged.
        if (!adfJspLibExists && !trinidadJspLibExists) {

            ProjectModel projectModel = new ProjectModel();
            ConfigurationContext configCtx = 
                new ConfigurationContext(ideContext, "oracle.portlets.consumer");
            projectModel.addJspTagLibrary(configCtx, NAMESPACE_ADF);
        }
        // The result depends only on the tag type; the taglib check above does not influence it.
        if ( portletData.getPortletTagType() == PORTLET_TAG_TYPE_RICH ) {
            portletNamespace = "http://xmlns.oracle.com/adf/faces/portlet";
        }
        else {
            portletNamespace = "http://xmlns.oracle.com/adf/faces/portlet/html";
        }    
        
        return portletNamespace;

    }

    /**
     * Creates the portlet element and its page definition binding, and returns the element
     * uninserted. It returns null when no key is set, the namespace cannot be found, or any step
     * fails; in that last case a dialog is shown. Bindings added to the page definition before a
     * later step fails stay in place. The model read lock is held from element creation until
     * return.
     */
    private Node createPortletNode(XmlContext xmlContext, 
                                   Context aContext, 
                                   PortletData portletData) {
        final String METHOD_NAME = "createPortletNode";
        // Guards against a missing or unrecognised key set by createPortletKey.
        if (mPortletKey == null) {
            mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletNode", 
                         "ERROR_PORTLET_KEY_UNDEFINED");
            return null;
        }

        // Figure out the namespace of the portlet tag
        String portletTagNamespace = null;
        // Design-time context wrapping the XML context; it supplies the IDE context when none is
        // passed, and it finds or creates the application and page definition entries edited
        // below.
        JDevDesignTimeContext jdevDtContext = new PortletDesignTimeContext(xmlContext);

        try {
            // Prefers the IDE context from the drop; createNode passes null, so the one derived
            // from the XML context is used.
            portletTagNamespace = 
                    getPortletTagNamespace(aContext != null ? aContext : jdevDtContext.getIdeContext(), portletData);

            if (portletTagNamespace==null) {
                return null;
            }

        } catch (Exception e) {
            // Any exception, including one from adding the taglib, ends creation here with a
            // warning and null.
            mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletNode", 
                         "ERROR_PORTLET_TAG_TYPE", e);
            // if we cannot figure out the portlet tag namespace
            // then there is no purpose to continue.
            return null;
        }

        // Reuses the context's existing transaction token, or creates one and stores it so later
        // edits share it.
        TransactionToken token = xmlContext.getTransactionToken();
        if (token == null) {
            token = xmlContext.createTransactionToken();
            xmlContext.setTransactionToken(token);
        }

        // Makes the design-time context's page definition edits run under the same token as the
        // page edit.
        jdevDtContext.ensureTokenSet(token);

        XmlModel model = xmlContext.getModel();
        try {
            // take a read lock
            model.acquireReadLock();

            Document document = xmlContext.getModel().getDocument();

            // handle the portlet tag
            Element newPortletElem = PortletNodeUtil.createPortletElement(xmlContext, document, portletTagNamespace);


            // Same fallback as above: the dropped IDE context if present, else the one from the
            // design-time context.
            Context ideContext = aContext;
            if (aContext == null) {
                ideContext = jdevDtContext.getIdeContext();
            }


            // Create the appropriate portlet instance
            PortletDT portletInstance = null;
            String portletInstanceId = null;
            String portletInstanceName = null;


            try {

                // Offered binding: the existing portlet is looked up by the id carried in
                // PortletData. Otherwise a new copy is made from the offered portlet named by
                // mPortletKey.
                if (portletData.getPortletBindingType() == PORTLET_BINDING_TYPE_OFFERED) {
                    // get offered portlet instance
                    PortletProviderManager appPtlManager = 
                        PortletJDevDTUtils.getApplicationPortletProviderManager(ideContext);
                    portletInstance = appPtlManager.getPortlet(portletData.getPortletId());

                } else {
                    // create portlet definition                   
                    portletInstance = 
                            createPortletInstance(mPortletKey, ideContext);
                }
                // The id becomes the binding's portletInstance attribute, and the name seeds the
                // binding's unique id.
                portletInstanceId = portletInstance.getId();
                portletInstanceName = portletInstance.getName();

            } catch (Exception e) {
                // Logged here and rethrown, so the outer catch also shows the failure in a dialog.
                mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletNode", 
                             "ERROR_GETTING_PTL_INST_ID", e);
                throw e;
            }


            // Get or create application definition
            Application application = 
                jdevDtContext.findOrCreateApplication();

            // Get the current page definition
            PageDefinitionUsage pdUsage = 
                jdevDtContext.findOrCreatePageDefinitionUsage(application);
            // Add the binding context pieces to the app and pagedef
            JDevBindingUtils.setupPageDefinitionMappings(pdUsage, 
                                                         application, 
                                                         jdevDtContext.getIdeContext());

            // Obtained after setupPageDefinitionMappings, so the usage and the application's
            // binding context are in place before the page definition is edited.
            PageDefinition enclosingPageDefinition = 
                jdevDtContext.findOrCreatePageDefinition(pdUsage);

            // Create the portlet binding executable
            PortletDefinitionUsage portletReference = 
                new PortletDefinitionUsage();

            // Update the page definition
            String portletBindingUniqueId = 
                PortletNodeUtil.generateUniqueId(portletInstanceName, 
                                                 enclosingPageDefinition.getDocument(), 
                                                 true);
            // The binding id comes from generateUniqueId with a separator. For example, an
            // instance named Weather gives Weather_1, or Weather_2 when Weather_1 is already an id
            // in the page definition; a name that is not a valid Java identifier, or contains
            // multibyte characters, falls back to portlet_1.
            Element portletBindingElement = 
                enclosingPageDefinition.getDocument().createElementNS(portletReference.getNameSpaceUrl(), 
                                                                      portletReference.getXMLElementTag());

            // Attaches the usage to the new element and the page definition's transaction manager;
            // this must come before setId and setAttribute.
            portletReference.initializeFromElement(enclosingPageDefinition.getTransactionManager(), 
                                                   portletBindingElement);

            try {

                portletReference.setId(portletBindingUniqueId);
                if (portletData.getPortletBindingType() == PORTLET_BINDING_TYPE_OFFERED) {
                    JdevDTContext dtContext = null;
                    
                    try {
                        dtContext = 
                                JdevDTContext.getOrCreateJdevDTContext(ideContext);
                                
                    } catch (Exception e) {
                    
                        mLogger.logp(Level.SEVERE, CLASS_NAME, "createPortletNode", 
                                     "ERROR_CREATE_JDEVCTX", e);
                        throw e;
                    }

                    // For offered portlets, the MDS namespace prefix and the one separator after
                    // it are stripped. For example, namespace "ns" and id "ns/p1" give "p1"
                    // (substring from length+1); ids without the prefix are kept whole.
                    String mdsNamespace = dtContext.getMdsNamespace();
                    String offeredInstanceId = null;
                    
                    if (portletInstanceId.startsWith(mdsNamespace)) {
                        offeredInstanceId = portletInstanceId.substring(mdsNamespace.length()+1);
                    }
                    else {
                        offeredInstanceId = portletInstanceId;
                    }
                    
                    portletReference.setAttribute(PORTLETBINDING_PORTLET_INSTANCE, 
                                                  offeredInstanceId);

                } else {
                    portletReference.setAttribute(PORTLETBINDING_PORTLET_INSTANCE, 
                                                  portletInstanceId);

                }
                // Binding class name written as a fixed string; each binding created here uses the
                // same class.
                portletReference.setAttribute(PORTLETBINDING_PORTLET_CLASS, 
                                              "oracle.adf.model.portlet.binding.PortletBinding");
                // Fixed defaults: the portlet header is not retained, and the binding listens for
                // auto-delivered events and parameter changes.
                portletReference.setAttribute(PORTLETBINDING_RETAIN_PORTLET_HEAD, 
                                              "false");
                portletReference.setAttribute(PORTLETBINDING_LISTEN_FOR_AUTO_DELIVERED_PORTLET_EVENTS, 
                                              "true");
                portletReference.setAttribute(PORTLETBINDING_LISTEN_FOR_AUTO_DELIVERED_PARAMETER_CHANGES, 
                                              "true");
                // Only offered bindings name a connection; cloned bindings get no connectionName
                // attribute.
                if (portletData.getPortletBindingType() == PORTLET_BINDING_TYPE_OFFERED) {
                    portletReference.setAttribute(PORTLETBINDING_CONNECTION_NAME, 
                                                  portletData.getConnectionID());
                }

            } catch (PropertyVetoException pve) {
                // A vetoed attribute change is logged and rethrown to the outer catch, which shows
                // a dialog.
                mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletNode", 
                             "ERROR_SET_PTL_BINDING_ATTRS", pve);
                throw pve;
            }

            try {
                // The executable is added before the tag refers to it. The EL points at the
                // binding id, e.g. "#{bindings.Weather_1}".
                enclosingPageDefinition.addExecutable(portletReference);
                // bind the portlet tag to the portlet instance                
                String binding = "#{bindings." + portletBindingUniqueId + "}";
                // Attributes are set with a null namespace, i.e. as plain unqualified attributes
                // of the portlet tag.
                newPortletElem.setAttributeNS(null, "value", binding);

                // need to generate a unique id for each portlet
                String portletUniqueId = 
                    PortletNodeUtil.generateUniqueId("portlet", document, false);
                // Unique among all id attributes in the page, gathered recursively; with no
                // separator the ids run portlet1, portlet2, and so on.
                newPortletElem.setAttributeNS(null, "id", portletUniqueId);
            } catch (Exception e) {
                mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletNode", 
                             "ERROR_UPDT_PAGE_DEF", e);
                throw e;
            }

            try {
                // Parameter values supplied with the drop; for createNode they come from the blank
                // PortletData.
                Map<String, String> paramValues = 
                    portletData.getParameterValues();

                // Parameter wiring failures are logged with the page definition path, then
                // rethrown to the dialog handler.
                EventUtil.addPortletParameters(portletInstance, portletReference, 
                                               enclosingPageDefinition, 
                                               paramValues);
            } catch (Exception e) {
                mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletNode", 
                             "ERROR_ADD_PARAMS_PTL_BINDING", 
                             new Object[] { pdUsage.getPath() }, e);
                throw e;
            }

            try {
                // Events are wired after parameters, against the same portlet, binding and page
                // definition.
                EventUtil.addPortletEvents(portletInstance, portletReference, 
                                           enclosingPageDefinition);
            } catch (Exception e) {
                mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletNode", 
                             "ERROR_ADD_EVENTS_PTL_BINDING", 
                             new Object[] { pdUsage.getPath() }, e);
                throw e;
            }

            // The element is returned uninserted; it is either placed in a fragment by
            // createDocumentFragment or inserted by the caller of createNode.
            return newPortletElem;

        } catch (PortletHttpException he) {
            // HTTP and remote failures, such as a failed clone, share one dialog message naming a
            // generic portlet; other exceptions show their own message.
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), 
                                                he, 
                                                sExtResBundle.getString("PORTLET_CLONE_TITLE"), 
                                                CommonUtils.formatMessage(sExtResBundle, 
                                                                          "ERROR_PORTLET_CLONE_HTTP", 
                                                                          new Object[] { 
                                                                          sExtResBundle.getString("PORTLET") }), 
                                                null);
            return null;
        } catch (PortletRemoteException re) {
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), 
                                                re, 
                                                sExtResBundle.getString("PORTLET_CLONE_TITLE"), 
                                                CommonUtils.formatMessage(sExtResBundle, 
                                                                          "ERROR_PORTLET_CLONE_HTTP", 
                                                                          new Object[] { 
                                                                          sExtResBundle.getString("PORTLET") }), 
                                                null);
            return null;
        } catch (Exception e) {
            // Covers exceptions rethrown by the inner blocks after logging, so such a failure is
            // both logged and shown once.
            ExceptionDialog.showExceptionDialog(IdeUtil.getMainWindow(), 
                                                e, 
                                                sExtResBundle.getString("PORTLET_CLONE_TITLE"), 
                                                CommonUtils.formatMessage(sExtResBundle, 
                                                                          "ERROR_GETTING_PTL_INST", 
                                                                          new Object[] { 
                                                                          e.getMessage() }), 
                                                null);
            return null;
        } finally {
            // release the read lock
            model.releaseReadLock();

        }
    }

    /**
     * Creates portlet instance from the offered portlet
     * and adds to the application mds portlet definitions
     * 
     * @param portletKey the portlet key
     * @param ideContext the current ide context
     * @return portlet instance
     * @throws Exception
     */
    protected PortletDT createPortletInstance(String portletKey, 
                                              Context ideContext) throws 
        Exception {
            
        // Path pieces used to build the new instance id; METHOD_NAME is not read below, since log
        // calls use a literal name.
        final String METHOD_NAME                = "createPortletInstance";      
        final String OFFERED_PORTLET            = "offeredPortlets";
        final String APP_PORTLET                = "ap";
        final String SCOPED_MD_DIR_NAME         = "scopedMD";
        final String PORTLETS_SCOPED_DIR_NAME   = "portlets";
        final String PORTLET_INSTANCE_ID_SEP   = "/";

        PortletProviderManager ptlManager = null;
        String offeredPtlId = null;
        String offeredPtlName = null;
        // Decides the id layout below: portal projects place the clone under a scoped metadata
        // directory, while other projects rename the offered path.
        boolean isPortalProject = false;
        
        // Is this a portal application project or not?
        
        if (CommonUtils.isPortalDTProject(ideContext.getProject())) {
            isPortalProject = true;   
        }
        
        PortletDT portletClone = null;

        String newId = null;
        String newName = null;

        try {

            // get the offered portlet
            offeredPtlId = PortletJDevDTUtils.extractPortletIdFromKey(portletKey);
            offeredPtlName = PortletJDevDTUtils.extractPortletNameFromKey(portletKey);
            ptlManager = PortletJDevDTUtils.getApplicationPortletProviderManager(ideContext);

            // The offered portlet supplies the producer whose existing portlets are scanned for
            // names, and its id is the source of the copy.
            PortletDT offeredPtl = ptlManager.getPortlet(offeredPtlId);

            String providerId = offeredPtl.getProducer().getId();

            Iterator portletInstances = null;
            // If listing the producer's portlets fails, it is treated as having none, so naming
            // starts at 1.
            try {
                portletInstances = ptlManager.getPortlets(providerId);
            } catch (Exception e) {
                // do nothing
                portletInstances = null;
            }

            HashSet instanceIds = new HashSet();
            // Names of existing portlets from the same producer; newName must avoid every one of
            // them.
            HashSet instanceNames = new HashSet();
            if (portletInstances != null) {
                while (portletInstances.hasNext()) {
                    PortletDT pi = (PortletDT)portletInstances.next();
                    instanceIds.add(pi.getId());
                    instanceNames.add(pi.getName());
                }
            }
            
             String guid = PortletNodeUtil.generateGUID();
             // Hyphens in the GUID become underscores before it is appended to the new id.
             guid = guid.replace('-', '_');
             
            // Non-portal: the first occurrence of offeredPortlets becomes ap, and _<guid> is
            // appended. For example, "x/offeredPortlets/p1" becomes "x/ap/p1_<guid>"; an id
            // without offeredPortlets only gains the suffix.
            if ( ! isPortalProject ) {
                /* create the portlet instance id */
             
                newId =  offeredPtlId.replaceFirst(OFFERED_PORTLET, APP_PORTLET);
                newId += "_";
                newId += guid;
                
                if (mLogger.isFinest()) mLogger.logp(Level.FINEST, CLASS_NAME, "createPortletInstance", "Created portlet instance ID [{0}] for non-portal project", new Object[] {newId});
               
            }
            else {
                // strip the last three path segments of the offered portlet id,
                // remembering the last one as the portlet id
                String ptlId = null;
                String id = offeredPtlId;
                
                // Up to three trailing segments are dropped. For "a/b/c/d", pass 0 keeps "d" as
                // ptlId and leaves "a/b/c", then "a/b", then "a". A separator at index 0, or no
                // separator, stops trimming, and ptlId stays null if pass 0 finds none.
                for (int i=0; i < 3; i++) {
                    int indexOfSep = id.lastIndexOf(PORTLET_INSTANCE_ID_SEP);
                    if (indexOfSep>0) {
                        if (i==0) {
                          ptlId = id.substring(indexOfSep +1);
                        }
                        id = id.substring(0, indexOfSep);
                    }
                }   
                      
                // build the instance id in the scoped metadata directory
                
                String portalGuid = CommonUtils.getScopedGuid(ideContext);
                
                // For "a/b/c/d" this gives "a/scopedMD/<portalGuid>/portlets/d_<guid>".
                newId = id                 +
                        PORTLET_INSTANCE_ID_SEP +
                        SCOPED_MD_DIR_NAME + 
                        PORTLET_INSTANCE_ID_SEP + 
                        portalGuid +
                        PORTLET_INSTANCE_ID_SEP +
                        PORTLETS_SCOPED_DIR_NAME +
                        PORTLET_INSTANCE_ID_SEP +
                        ptlId +
                        "_" +
                        guid;
                 
                if (mLogger.isFinest()) mLogger.logp(Level.FINEST, CLASS_NAME, "createPortletInstance", "Created portlet instance ID [{0}] for portal project", new Object[] {newId});
            }

            // get a unique name
            newName = 
                    PortletNodeUtil.generateUniqueValue(instanceNames, offeredPtlName);
            // newName is the offered name plus the smallest number from 1 not already used; for
            // example, Weather becomes Weather1, or Weather2 when Weather1 exists.
            if (mLogger.isFinest()) mLogger.logp(Level.FINEST, CLASS_NAME, "createPortletInstance", "Generated unique portlet name [{0}]", new Object[] {newName});
            
            } catch (Exception e) {
            // Logged and rethrown; createPortletNode then shows the generic failure dialog.
            mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletInstance", 
                         "ERROR_GETTING_PTL_INST", e);
            throw e;
        }
        
        try {
            // copy the offered portlet to the new portlet instance
            portletClone = 
                    ptlManager.copyPortlet(offeredPtlId, newName, newId);


        } catch (PortletHttpException he) {

            // HTTP failures are rethrown as PortletHttpException so createPortletNode shows its
            // HTTP-specific dialog; the log names the offered portlet, or a generic label when
            // that name is null.
            mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletInstance", 
                         "ERROR_PORTLET_CLONE_HTTP", 
                         new Object[] { (offeredPtlName!=null)?offeredPtlName:sExtResBundle.getString("PORTLET") }, he);
            throw he;

        } catch (Exception e) {
            mLogger.logp(Level.WARNING, CLASS_NAME, "createPortletInstance", 
                         "ERROR_PORTLET_CLONE", 
                         new Object[] { (offeredPtlName!=null)?offeredPtlName:sExtResBundle.getString("PORTLET") }, e);
            throw e;
        }

        return portletClone;
    }
    
    /**
     * Design-time context whose view setup and personalization switch do nothing;
     * createPortletNode uses it only for the IDE context, the transaction token and the
     * application and page definition lookups.
     */
    private final class PortletDesignTimeContext extends JDevDesignTimeContext {
    
        private PortletDesignTimeContext(XmlContext context) {
            super(context);
        }

        public void setupEnvironmentForView() {
            // do nothing...
        }
       
            
        public void setUsePersonalization(boolean fPersonalization) {
            // do nothing...
        }
    }
    
}

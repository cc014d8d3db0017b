/*
 * Reacts to resources added to an ADF library by picking out WSRP and PDK (web) producer
 * connections and registering them as producers in the IDE. For each added CAURLDescriptor, the
 * JNDI Reference is resolved through its factory class into a live connection object. A WSRP
 * connection is kept only if its web service connection is also among the added resources, and a
 * web connection only if its URL connection is. Kept connections become unregistered registration
 * entries that use the connection name as both name and id, and they are passed to a
 * DefaultProducerRegUtil in one batch. Events of any other resource type, or events not flagged as
 * added, are ignored.
 */
package oracle.adfdtinternal.model.portlet.appnav;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

import oracle.adf.library.rc.connections.CAURLDescriptor;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.services.URLDescriptor;
import oracle.adfdt.library.event.ResourceChangeEvent;
import oracle.adfdt.library.event.ResourceChangeListener;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.DefaultProducerRegUtil;
import oracle.adfdtinternal.model.portlet.wizards.registration.common.ProducerRegUtil;
import oracle.adfinternal.model.portlet.manager.ProviderRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WSRPProducerRegistrationInfoDT;
import oracle.adfinternal.model.portlet.manager.WebProviderRegistrationInfoDT;
import oracle.ide.Context;
import oracle.portlet.client.connection.web.WebProducerConnection;
import oracle.portlet.client.connection.wsrp.WSRPProducerConnection;

public class ConnectionResourceChangeListener
  implements ResourceChangeListener {
    private static final String CLASS_NAME =
            ConnectionResourceChangeListener.class.getName();

    /**
     * Resource type that marks connection events; every other type, and a null type, leaves the
     * event unprocessed.
     */
    private final String RESOURCE_TYPE_CONNECTION = "ADF_Connections";
    /**
     * Class names compared with each Reference's class name, so that only producer connections are
     * instantiated and other connection kinds are never loaded.
     */
    private final String CLASS_NAME_WSRP_CONNECTION =
        WSRPProducerConnection.class.getName();
    private final String CLASS_NAME_PDK_CONNECTION =
        WebProducerConnection.class.getName();
    private ADFLogger mLogger;

    public ConnectionResourceChangeListener() {
        super();
        mLogger = PortletJDevDTUtils.getADFLogger();
    }

    /**
     * This class listens to the connection changes within the adf library jar.
     * This method extracts the producer connections and registers only those producers
     * whose web service or URL connections are also contained in the library.
     *
     * @param resourceChangeEvent
     */
    public void resourcesChanged(ResourceChangeEvent resourceChangeEvent) {
        final String METHOD_NAME = "resourcesChanged";

        String resourceType = resourceChangeEvent.getResourceType();
        boolean isTypeAdded = resourceChangeEvent.isTypeAdded();

        // The null check comes before equals, so an event without a type is skipped instead of
        // throwing. isTypeAdded must also be true, so removals are ignored.
        if ((resourceType != null) &&
            resourceType.equals(RESOURCE_TYPE_CONNECTION) && isTypeAdded) {
            Collection<? extends URLDescriptor> addedResources =
                resourceChangeEvent.getAddedResources();
            resourceChangeEvent.getCmdDescriptor();

            // The capacity of 5 is only a sizing hint, and the list grows as producers are found.
            List<ProviderRegistrationInfoDT> regInfos =
                new ArrayList<ProviderRegistrationInfoDT>(5);
            String connName;
            URL connUrl;
            Iterator<? extends URLDescriptor> it = addedResources.iterator();
            // These counters only feed the FINEST summary after the loop; they count kept
            // producers, not every descriptor examined.
            int wsrpConnCount = 0;
            int pdkConnCount = 0;
            while (it.hasNext()) {
                URLDescriptor urlDesc = (URLDescriptor)it.next();
                connName = urlDesc.getName();
                connUrl = urlDesc.getUrl();
                if (mLogger.isFinest()) {
                    mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                                 "Connection info from adf library: [{0}], [{1}]",
                                 new Object[] {
                                     connName, connUrl });
                }
                // Only CAURLDescriptor instances carry the Reference read below, so other
                // descriptors, such as the plain web service or URL connections, are passed over
                // here. connExists still finds them by name.
                if (urlDesc instanceof CAURLDescriptor) {
                    CAURLDescriptor caDesc = (CAURLDescriptor)urlDesc;
                    Reference ref = caDesc.getReference();
                    String className = ref.getClassName();
                    // A null class name cannot match and is tested first. For example, a Reference
                    // whose class is WSRPProducerConnection passes, and one for any other
                    // connection class is skipped without touching its factory.
                    if (className != null &&
                        (className.equals(CLASS_NAME_WSRP_CONNECTION) ||
                         className.equals(CLASS_NAME_PDK_CONNECTION))) {
                        if (mLogger.isFinest()) {
                            mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                                         "Producer connection found [{0}]",
                                         new Object[] { connName });
                        }
                        // Any failure while loading the factory class, creating it or resolving
                        // the connection is caught below. It is logged as a warning with the
                        // current connection name, and the loop moves on to the next descriptor,
                        // so one broken connection does not block the others.
                        try {
                            String factoryClassName =
                                ref.getFactoryClassName();
                            // The factory class is loaded by name and created through its
                            // no-argument constructor. If the result is not a
                            // javax.naming.spi.ObjectFactory, the descriptor is dropped without a
                            // log entry.
                            Object classFactory =
                                Class.forName(factoryClassName).newInstance();
                            if (classFactory instanceof ObjectFactory) {
                                ObjectFactory objFactory =
                                    (ObjectFactory)classFactory;
                                // Resolves the Reference with a null name, a null naming context
                                // and an empty environment, so the factory has to build the
                                // connection from the Reference alone.
                                Object conn =
                                    objFactory.getObjectInstance(ref, null,
                                                                 null,
                                                                 new Hashtable<Object,
                                                                               Object>());
                                // The type of the resolved object, not the Reference class name,
                                // decides which branch runs. An object of neither type adds
                                // nothing and is not counted.
                                if (conn instanceof WSRPProducerConnection) {
                                    WSRPProducerConnection wsrpConn =
                                        (WSRPProducerConnection)conn;
                                    String wsConnName =
                                        wsrpConn.getWSConnectionName();
                                    if (mLogger.isFinest()) {
                                        mLogger.logp(Level.FINEST,
                                                     CLASS_NAME, METHOD_NAME,
                                                     "WSRP producer connection found [{0}], WS connection = [{1}]",
                                                     new Object[] {
                                                         connName,
                                                         wsConnName });
                                    }
                                    // check if there is a web service connection for this
                                    // producer connection in the library, otherwise producer
                                    // won't work
                                    boolean wsConnExists =
                                        connExists(addedResources,
                                                   wsConnName);
                                    // When the web service connection is missing, a warning and an
                                    // info entry are logged and continue moves to the next
                                    // descriptor, so this producer is left out of the batch while
                                    // the others still register.
                                    if (!wsConnExists) {
                                        mLogger.logp(Level.WARNING,
                                                     CLASS_NAME, METHOD_NAME,
                                                     "MISSING_WS_CONN",
                                                     new Object[] {
                                                         wsConnName,
                                                         connName });
                                        mLogger.logp(Level.INFO, CLASS_NAME,
                                                     METHOD_NAME,
                                                     "SKIP_PRODUCER_REGISTRATION",
                                                     new Object[] {
                                                         connName });
                                        continue;
                                    }
                                    // The connection name serves as both provider name and id.
                                    // setRegistered(false) and provider type 2 mark a WSRP
                                    // producer that still has to be registered.
                                    WSRPProducerRegistrationInfoDT provRegInfoDT =
                                        new WSRPProducerRegistrationInfoDT();
                                    provRegInfoDT.setProviderName(connName);
                                    provRegInfoDT.setProviderId(connName);
                                    provRegInfoDT.setRegistered(false);
                                    provRegInfoDT.setProviderType(2);
                                    regInfos.add(provRegInfoDT);
                                    wsrpConnCount++;
                                } else if (conn instanceof WebProducerConnection) {
                                    WebProducerConnection webConn =
                                        (WebProducerConnection)conn;
                                    String urlConnName =
                                        webConn.getURLConnectionName();
                                    if (mLogger.isFinest()) {
                                        mLogger.logp(Level.FINEST,
                                                     CLASS_NAME, METHOD_NAME,
                                                     "PDK producer connection found [{0}], URL connection = [{1}]",
                                                     new Object[] {
                                                         connName,
                                                         urlConnName });
                                    }

                                    // check if there is a url connection for this
                                    // producer connection in the library, otherwise producer
                                    // won't work
                                    boolean urlConnExists =
                                        connExists(addedResources,
                                                   urlConnName);
                                    // The check is the same as in the WSRP branch, but only the
                                    // warning is logged before this producer is skipped.
                                    if (!urlConnExists) {
                                        mLogger.logp(Level.WARNING,
                                                     CLASS_NAME, METHOD_NAME,
                                                     "MISSING_URL_CONN",
                                                     new Object[] {
                                                         urlConnName,
                                                         connName });
                                        continue;
                                    }

                                    // Same shape as the WSRP entry, but with provider type 1 for a
                                    // web producer.
                                    WebProviderRegistrationInfoDT provRegInfoDT =
                                        new WebProviderRegistrationInfoDT();
                                    provRegInfoDT.setProviderName(connName);
                                    provRegInfoDT.setProviderId(connName);
                                    provRegInfoDT.setRegistered(false);
                                    provRegInfoDT.setProviderType(1);
                                    regInfos.add(provRegInfoDT);
                                    pdkConnCount++;
                                }
                            }

                        } catch (Exception e) {
                            mLogger.logp(Level.WARNING, CLASS_NAME,
                                         METHOD_NAME,
                                         "GET_PROD_CONN_ADF_LIB_FAILED",
                                         new Object[] { connName });
                        }
                    }
                }
            }

            if (mLogger.isFinest()) {
                mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                             "Number of connections contained in the adf library: WSRP = [{0}], PDK = [{1}]",
                             new Object[] {
                                 wsrpConnCount, pdkConnCount });
            }

            // register the collected producers
            Context ideContext = resourceChangeEvent.getContext();
            boolean projectSelected = false;
            // Registration runs once, after every descriptor has been examined. connExists scans
            // the whole added collection, so a companion connection is found whether it comes
            // before or after its producer.
            if (regInfos.size() > 0) {
                // ideContext is dereferenced only when at least one producer was found. Whether it
                // has a project decides the flag passed to the registration utility.
                if (ideContext.getProject() != null) {
                    projectSelected = true;
                }
                if (mLogger.isFinest()) {
                    mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                                 "Number of producer connections found in the adf library jar [{0}]",
                                 new Object[] { regInfos.size() });
                }
                // All kept producers go to one registerProducers call. For example, a library
                // holding one WSRP producer with its web service connection and one web producer
                // without its URL connection produces a list of one WSRP entry.
                ProducerRegUtil regUtil =
                    new DefaultProducerRegUtil(ideContext);
                regUtil.registerProducers(ideContext, regInfos,
                                          projectSelected);
            } else {
                if (mLogger.isFinest()) {
                    mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                                 "There are no producer connections in the adf library jar");
                }
            }
        } else
            return;
    }

    /**
     * Scans the added resources in order for a descriptor whose name equals connName exactly, case
     * included, and stops at the first match. Descriptors with a null name never match, and a null
     * connName matches nothing, so the result is false. Example: names [ws1, prodA] with connName
     * ws1 return true on the first element, and connName WS1 returns false.
     */
    private boolean connExists(Collection<? extends URLDescriptor> resources,
                               String connName) {
        final String METHOD_NAME = "connExists";
        Iterator<? extends URLDescriptor> it = resources.iterator();
        String name;
        while (it.hasNext()) {
            URLDescriptor urlDesc = (URLDescriptor)it.next();
            name = urlDesc.getName();
            if ((name != null) && (name.equals(connName))) {
                mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                             "Connection [{0}] found", new Object[] {
                                 connName });
                return true;
            }
        }
        mLogger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME,
                     "Connection NOT [{0}] found", new Object[] {
                         connName });
        return false;
    }

}

/*
 * Wires a portlet's public parameters and published events into a page. addPortletParameters
 * creates a page variable for each non-event public parameter and binds the parameter to it.
 * addPortletEvents registers events for event-named parameters, one ParametersChange event
 * covering the other parameters, and every explicitly published event. Both methods read
 * definitions from the PortletDT instance and write to the PortletDefinitionUsage. A
 * PortletException while reading parameter definitions is logged at finest level and ends only
 * that phase.
 */
package oracle.adfdtinternal.view.faces.portlet;

import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;

import oracle.adf.model.portlet.events.PortletEventUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.Variable;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.PortletDT;
import oracle.portlet.client.container.EventDef;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.container.PublicParameterDef;

public class EventUtil {
    private static final String CLASS_NAME = EventUtil.class.getName();
    private static ADFLogger mLogger =
        PortletJDevDTUtils.getADFLogger();
    
    /**
     * Variable names join the usage id and the parameter name with an underscore, so id portlet1
     * and parameter color give portlet1_color. A variable that already has that name is reused and
     * its default is left untouched. paramValues may be null or empty, and then new variables get
     * no default value.
     */
    public static void addPortletParameters(PortletDT portletInstance, PortletDefinitionUsage portletReference, PageDefinition pageDef, Map<String,String> paramValues ) {
        final String METHOD_NAME = "addPortletParamters";
        Iterator paramDefItr = null;
        try {
            paramDefItr = portletInstance.getPublicParameterDefs();
            //Add Portlet parameters to portlet usage
            if (paramDefItr != null && paramDefItr.hasNext()) {
                // Called only for its effect, before any variable is looked up or added; the
                // returned iterator is ignored.
                pageDef.getOrCreateVariablesIterator();
                String paramName = null;
                String pageVariableName = null;
                while (paramDefItr.hasNext()) {
                    paramName = ((PublicParameterDef)paramDefItr.next()).getName();
                    // Event-named parameters are left to addPortletEvents and get neither a page
                    // variable nor a parameter entry here.
                    if (!PortletEventUtils.isEventName(paramName)) {
                    try { 
                        pageVariableName = portletReference.getId() + "_" +paramName;
                        Variable portletPageVar = pageDef.findVariable(pageVariableName);
                        if (portletPageVar == null) {
                          portletPageVar = pageDef.createVariable();
                          portletPageVar.setName(pageVariableName);
                          portletPageVar.setAttribute("Type", "java.lang.Object");
                          String paramValue = (paramValues == null || paramValues.isEmpty()) ? null : paramValues.get(paramName);
                           if (paramValue != null){
                              portletPageVar.setDefaultValue(paramValue);
                           }
                          mLogger.finest(CLASS_NAME, METHOD_NAME, "Adding page variable :" + pageVariableName);
                          pageDef.addVariable(portletPageVar);
                        }
                    } catch (Exception e) {
                        mLogger.warning(CLASS_NAME, METHOD_NAME, e.getMessage());
                        // When creating or adding the variable fails, the warning is logged and
                        // the usage gets no parameter for this name.
                        continue;
                    }

                    mLogger.finest(CLASS_NAME, METHOD_NAME, "Adding parameter:" + paramName);
                    // Reached both when the variable was just created and when it already existed.
                    portletReference.addParameter(paramName, pageVariableName);
                    }

                }
            }
        } catch (PortletException e) {
            // Any parameters not yet handled when the exception arises are skipped.
            mLogger.finest(CLASS_NAME, METHOD_NAME, "Exception fetching public parameter defs: " + e.getMessage());

        }

 
    }
   
    /**
     * Runs in two phases, first over the public parameter definitions and then over the published
     * event definitions. An exception in the second phase propagates to the caller, unlike a
     * PortletException in the first.
     */
    public static void addPortletEvents(PortletDT portletInstance, PortletDefinitionUsage portletReference, PageDefinition pageDef) throws Exception {
       
        final String METHOD_NAME = "addPortletEvents";
        Iterator paramDefItr = null;
        
        //Get Portlet Events from parameters
        try {
            paramDefItr = portletInstance.getPublicParameterDefs();
            //Add Portlet parameters to portlet usage
            String paramName = null;
            if (paramDefItr != null) {             
        
                int nonAdfEventParams = 0;
                String adfParamName = null;
                
                //Add Portlet ADF events
                while (paramDefItr.hasNext()) {
                    paramName = ((PublicParameterDef)paramDefItr.next()).getName();
                    if (PortletEventUtils.isEventName(paramName)) {
                        String eventName = null;
                        // Names with the _adf_event_ start are decoded to the event name, and
                        // other event names are used as given.
                        if (paramName.startsWith("_adf_event_")) {
                            eventName =  PortletEventUtils.decodeEventName(paramName);
                        } else {
                            eventName = paramName;
                        }
                        
                        // Fetch a fresh iterator, as the check consumes it
                        boolean eventExists = portletEventExists(eventName, "http://xmlns.oracle.com/adfm/contextualEvent", portletInstance.getPublishedEventDefs());
                        // An event-named parameter gets a portletparameter event only when no
                        // published event already has the same local name in the ADF contextual
                        // event namespace.
                        if (!eventExists) {
                            mLogger.finest(CLASS_NAME, METHOD_NAME, "Adding event:" + eventName);
                            portletReference.addEventForParam(eventName, paramName, null, null, "portletparameter");
                        }
                        
                    }  else {
                        //assume non event is a ADF parameter so bump count
                        nonAdfEventParams++;
                        // Only the last non-event parameter name is kept, and the single event
                        // below is tied to it. For example, parameters a, b and one event
                        // parameter give one ParametersChange event named <id>_Event bound to b.
                        adfParamName = paramName;
                    }                            
                }
                
                //If there are non ADF event parameters then create event for ADF parameters
                if (nonAdfEventParams > 0) {
                    portletReference.addEventForParam(portletReference.getId()+"_Event", adfParamName, null, null, "ParametersChange");
                }
            }
        } catch (PortletException e) {
            mLogger.finest(CLASS_NAME, METHOD_NAME, "Exception fetching public parameter defs: " + e.getMessage());
        }
        
  
         //now add the published events from the Portlets explicit published events
        Iterator portletPubEvents = portletInstance.getPublishedEventDefs();
        // This is a new iterator from getPublishedEventDefs, separate from the ones read by
        // portletEventExists.
        if (portletPubEvents != null) {
            while (portletPubEvents.hasNext()) {
                EventDef eventDef = (EventDef)portletPubEvents.next();
                String name = eventDef.getName();
                // QName.valueOf parses the {namespace}local form and sets an empty prefix. For
                // example, {urn:x}Select gives local part Select, namespace urn:x and adfEventName
                // {urn:x}Select. A name without braces gives an empty namespace, with the whole
                // name as the local part.
                QName qName = QName.valueOf(name);
                String localPart = qName.getLocalPart();
                String namespace = qName.getNamespaceURI();
                String prefix = qName.getPrefix();
                String adfEventName = qName.toString();
                        
                portletReference.addEvent(localPart, adfEventName, namespace, prefix, null, null, null);            
            }                      
            
        }  
        
    }
    
    /** Check if the event already exists in the given published events
     * 
     * @param name
     * @param namespace
     * @param events
     * @return true if an event with the name and namespace is found
     */
    private static boolean portletEventExists(String name,String namespace,Iterator events) {
       // A null iterator means there are no published events, so nothing can match.
       if (events == null) {
            return false;
        } 
        
        while (events.hasNext()) {
                EventDef eventDef =(EventDef)events.next();
                String eventName = eventDef.getName();
                QName qName = QName.valueOf(eventName);
                String localPart = qName.getLocalPart();
                String eventNamespace = qName.getNamespaceURI();
                // Both the local name and the namespace must match. A published name without
                // braces has an empty namespace and so never matches. The iterator is left partly
                // consumed when a match is found.
                if (eventNamespace != null && localPart != null && name.equals(localPart) && namespace.equals(eventNamespace)) {
                    return true;
                }
         }            
        
        return false;
    }
    
    }

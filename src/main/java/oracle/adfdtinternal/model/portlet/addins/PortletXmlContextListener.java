/*
 * Hooks into XML context setup so that a JSP or XHTML document whose source model supports JSF
 * databinding gets two additions: a model listener that removes portlet binding definitions when
 * content is deleted, and a portlet node plugin factory in the context's data transfer registry.
 * Contexts of other kinds, and other documents, are left unchanged. The two registrations are
 * tried one after the other in separate try blocks, so a failure in the listener registration is
 * logged at INFO and does not stop the factory registration.
 */
package oracle.adfdtinternal.model.portlet.addins;

import java.util.logging.Level;

import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.datatransfer.PortletNodePluginFactory;
import oracle.adfdtinternal.view.faces.portlet.PortletBindingDeletionListener;
import oracle.adfdtinternal.view.rich.binding.JDevFacesBindingUtils;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.javatools.datatransfer.DataTransferPluginRegistry;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.html.XHtmlSourceNode;

public class PortletXmlContextListener implements XmlContextSetupHook {

private String CLASS_NAME = this.getClass().getName();
private ADFLogger mLogger = LogUtil.getADFLogger();

	public PortletXmlContextListener() {
	}
	
	public void setup(XmlContext context) {
		
		// The cast below needs a JDevXmlContext to reach the IDE document, so any other XmlContext
		// returns before anything is registered.
		if (!(context instanceof JDevXmlContext)) {
			return;
		}
		
		final String METHOD_NAME = "setup";
		
		JDevXmlContext ctx = (JDevXmlContext)context;
		if(ctx.getIdeDocument() instanceof JspSourceNode || 
		   ctx.getIdeDocument() instanceof XHtmlSourceNode){
			
			//Register listener only for JSF technology 
			//(which binds UI components to portlet data dynamically)
			if(!JDevFacesBindingUtils.supportsJSFDatabinding(context.getSourceModel())){
				// Non-JSF pages skip both registrations.
				return;
			}
			try {			
				//Register portlet binding deletion listener if anything is deleted in 
				//the portlet xml context, it should remove the portlet binding definition
				//automatically
				context.getModel().addModelListener(new PortletBindingDeletionListener());			
			}
			catch (Exception e) {
				mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, "ERR_GEN_EXC", e);
			}
			
			// Each context that is set up gets its own factory instance, built with that context.
			try {
				DataTransferPluginRegistry dtRegistry =  context.getDataTransferPluginRegistry();			
				dtRegistry.registerFactory(new PortletNodePluginFactory(context));			
				mLogger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "PORTLET_PLUGIN_FACTORY_REG_SUCCESS");
			}
			catch (Exception e) {			
				// A registration failure is logged at INFO with the exception and not rethrown, so
				// context setup still completes.
				mLogger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, "ERROR_PORTLET_PLUGIN_FACTORY_REG", e);			
			}
		}
	}
}

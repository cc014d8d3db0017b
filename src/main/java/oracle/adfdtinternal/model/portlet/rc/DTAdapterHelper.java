package oracle.adfdtinternal.model.portlet.rc;

import java.util.Hashtable;
import java.util.logging.Level;

import javax.naming.Context;

import oracle.adf.rc.core.RCInstance;
import oracle.adf.rc.core.RCSession;
import oracle.adf.share.ADFContext;
import oracle.adf.share.dt.jdev.ADFContextUtils;
import oracle.adf.share.jndi.AdfJndiContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfdtinternal.model.portlet.context.JdevDTContext;
import oracle.adfdtinternal.model.portlet.utils.PortletJDevDTUtils;
import oracle.adfinternal.model.portlet.manager.utils.PortletUtils;
import oracle.adfinternal.model.portlet.rc.ptlprovider.AdapterHelper;
import oracle.ide.Ide;
import oracle.ide.model.Workspace;
import oracle.ide.navigator.NavigatorManager;
import oracle.mds.core.MDSInstance;
import oracle.portlet.client.adapter.simple.SimpleAdapter;
import oracle.portlet.client.container.PortletContainer;
import oracle.portlet.client.container.PortletException;
import oracle.portlet.client.containerimpl.LocalPolicy;

/**
 *  A helper class for managing the lifetime of a PortletAdapter
 * in Design-Time mode.
 * <br>
 */
public final class DTAdapterHelper 
extends    AdapterHelper
{
  /** The logger for this class. */
  private static final String CLASS_NAME = DTAdapterHelper.class.getName();
  private static ADFLogger    mLogger    = PortletJDevDTUtils.getADFLogger();


  /**
   * Every public request operation holds mLock and needs beginRequest to have run first. Otherwise
   * checkInRequest throws.
   */
  public PortletContainer getPortletContainer() 
  throws PortletException
  {
    synchronized ( mLock )
    {
      checkInRequest();
      // Return the container of the current adapter
      return mAdapter.getPortletContainer();
    }
  }
  
  
  public Context getConnections()
    throws  Exception
  {
    synchronized ( mLock )
    {
      checkInRequest();
      return mAdfContext.getConnectionsContext();
    }
  }
  
  
  public void flushChanges() 
   throws  Exception
  {
   synchronized ( mLock )
   {
     // The cast expects the connections context to be an AdfJndiContext, and any other type throws
     // ClassCastException. Connection overrides are saved before the adapter commits.
     checkInRequest();
     // Save the overrides
     AdfJndiContext connCtx = (AdfJndiContext)mAdfContext.getConnectionsContext();
     connCtx.save();
     // Commit any changes via the adapter
     mAdapter.commit();
   }
  }
  
  
  public void cancelChanges() 
    throws  Exception
  {
    synchronized ( mLock )
    {
     // Connection configuration is reloaded before the adapter rolls back, mirroring the order
     // used in flushChanges.
     checkInRequest();
      // Reload configuration from the resource definitions
    AdfJndiContext connCtx = (AdfJndiContext)mAdfContext.getConnectionsContext();
    connCtx.reload();
    // Rollback any changes via the adapter
    mAdapter.rollback();
    }
   }
  
  
  /**
   * A second call while a request is open keeps the existing adapter. If init throws, the adapter
   * stays assigned, so endRequest is still needed to clear it.
   */
  public void beginRequest() 
    throws        Exception
  {
    synchronized ( mLock )
    {
      // If in a request already then nothing to do
      if ( mAdapter != null )
        return;
      // Retrieve the JDeveloper context
      ADFContext adfCtx = getADFContext();
      // Create a new SimpleAdapter to handle running a portlet
      mAdapter = new SimpleAdapter();
      mAdapter.setPolicy( new LocalPolicy() );
      // Initialize the adapter
      mAdapter.setConnectionsContext( adfCtx.getConnectionsContext() );
      // The cast expects the ADF config to hold an MDSInstance.
      mAdapter.setMDSPersistence( (MDSInstance)adfCtx.getADFConfig().getMDSInstance() );
      mAdapter.init();
    }
  }

  /**
   * Repeated calls do nothing once the adapter has been cleared.
   */
  public void endRequest()
    throws  Exception
  {
    synchronized ( mLock )
    {
      // If in a request then end it
      if ( mAdapter != null )
      {
        // Destroy the adapter
        mAdapter.destroy();
        // Remove the adapter to ensure future callers fail.
        mAdapter = null;
      }
    }
  }
  
  /**
   *  General finalize method. Destroys any remaining adapter.
   */
  public void finalize() 
  {
    // Runs without mLock. Destroy errors are ignored because nothing can act on them during
    // finalization.
    if ( mAdapter != null )
    {
      try
      {
        mAdapter.destroy();
      }
      catch( Exception ignored )
      {
      }
      mAdapter = null;
    }
    mAdfContext = null;
  }
  

  protected void checkInRequest()
    throws        PortletException
  {
    // Signals "not in a request" with an unchecked NullPointerException.
    if ( mAdapter == null )
    {
      // If not in a request then throw an exception.
      throw new NullPointerException( "Not in a request" );
    }
  }

  /**
   * Computed once and then cached. The environment must hold an RCSession under
   * "oracle.adf.rc.session.env", and a missing one throws NullPointerException. The RC instance's
   * own ADF context is preferred over the one for the workspace.
   */
  private ADFContext getADFContext()
   throws  Exception
  {
    if ( mAdfContext == null )
    {
      Hashtable   env        = getEnvironment();
      RCSession   session    = (RCSession)env.get( "oracle.adf.rc.session.env" );
      RCInstance  rcInstance = session.getRCInstance();
      ADFContext  adfCtx     = null;
      // The RC instance may not have an ADF context yet; in that case
      // find or create one for the current workspace
      if( rcInstance.hasADFContext() )
        adfCtx = rcInstance.getADFContext();
      else
      {
        Workspace currentWorkspace = getCurrentWorkspace();
        adfCtx = ADFContextUtils.findOrCreateADFContext( currentWorkspace );
      }
      mAdfContext = adfCtx;
    }
    
    return mAdfContext;
  }

  protected String getGlobalBasePath()
  {
    return "/oracle/adf/portlet";
  }


  /**
   * Returns null when there is no ADF or DT context, when in the resource palette, or when
   * striping is off or the UID is empty. Only a striped application with a UID gets an MDS
   * namespace.
   */
  protected String getApplicationBasePath()
  {
    final String METHOD_NAME = "getApplicationBasePath";

    ADFContext context = null;
    try
    {      
      context = getADFContext();     
    }
    catch ( Exception e )
    {     
      mLogger.logp( Level.WARNING, CLASS_NAME, METHOD_NAME,  "COULD_NOT_RETRIEVE_ADF_CTX" );
      context = null;
    }
    
    if ( context == null )
    {
      return null;
    }
   
    // Retrieve the JDeveloper (i.e IDE-side) DT context 
    JdevDTContext dtContext = null;
    try
    {      
      dtContext = JdevDTContext.getOrCreateJdevDTContext( oracle.ide.Context.newIdeContext() );
    }
    catch ( Exception e )
    {     
      e.printStackTrace();
      mLogger.logp( Level.SEVERE, CLASS_NAME, METHOD_NAME,
                    "ERROR_CREATE_JDEVCTX", e );
      return null;
    }     
    
    
    if ( dtContext.isResourcePaletteContext() )
    {
      return null;
    }

    // Read the application striping settings from the DT context
    boolean  appStriping = dtContext.isApplicationStriping();
                      
    String   appUID      = dtContext.getApplicationUID();
                     
    // If not application striped then no app namespace
    if ( appStriping && ( appUID != null ) && ( appUID.equals("") == false ) )
    {
      return PortletUtils.getMDSNamespace( appStriping, appUID );
    }
    else
    {
      return null;
    }  
  }

  /**
   * Falls back to the IDE's active workspace when any step of the navigator chain is null.
   */
  private Workspace getCurrentWorkspace()
  {
    Workspace currentWorkspace = null;
    try
    {
      currentWorkspace = 
              NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().getContext().getWorkspace();
    }
   catch( NullPointerException notSet )
   {
     currentWorkspace = Ide.getActiveWorkspace();
   }
   return currentWorkspace;
  }
      


  /** The ADF context, cached once retrieved */
  private ADFContext       mAdfContext = null;
  /** The adapter of the current request; null when not in a request */
  private SimpleAdapter    mAdapter      = null;
  
  /**
   * Guards mAdapter for the request methods, so begin, use and end of a request do not interleave.
   */
  private Object           mLock         = new Object();
}

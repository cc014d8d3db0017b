package oracle.adfdtinternal.model.portlet.nodes;

import java.net.URL;
import java.util.Map;
import java.util.logging.Level;

import javax.naming.NamingEnumeration;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.adf.rc.resource.Resource;
import oracle.adf.share.logging.ADFLogger;
import oracle.adfinternal.model.portlet.manager.utils.LogUtil;
import oracle.adfinternal.model.portlet.rc.ptlprovider.BasePortletResource;
import oracle.adfinternal.model.portlet.rc.ptlprovider.WebPortletResource;
import oracle.ide.model.DefaultElement;
import oracle.ide.model.Locatable;
import oracle.ide.model.SupportsInspection;

/**
 * IDE element that wraps one portlet Resource. Descriptive fields are copied from the resource
 * once, in the constructor. The portlet, provider and connection ids are looked up on first use
 * and then cached.
 */
public class PortletNodeImpl extends DefaultElement implements Locatable,
                                                               SupportsInspection,
                                                               PortletNode {

    // constants for logging
    private static final String CLASS_NAME = "PortletProducerNode";

    // Separator between the providerId and the remainder of the portletId
    private static final String PROVIDER_ID_SEPARATOR = "/offeredPortlets";

    // Separator between the connectionId and the remainder of the providerId in the portletId
    private static final String CONNECTION_ID_SEPARATOR = "/";

    private ADFLogger mLogger = LogUtil.getADFLogger();

    private Resource mResource = null;

    private URL mUrl = null;

    private String mPortletId = null;

    private String mConnectionId = null;

    private String mProviderId = null;

    private String mName = null;

    private String mDescription = null;

    private String mCreatedBy = null;

    private String mCreationDate = null;

    private String mUpdatedBy = null;

    private String mUpdateDate = null;

    private String mThumbnailImageUrl = null;

    private String mTitle = null;

    private String mShortTitle = null;

    private String mModes = null;

    private String mWindowStates = null;

    private Map<String, String> mParameterValues = null;

    public PortletNodeImpl(final URL url, final Resource oRes) {
        super();

        this.mUrl = url;
        this.mResource = oRes;

        // Must run after mResource is set. Every exception inside is caught, so a resource with
        // bad attributes never makes construction fail.
        populateAttributes();
    }

    /**
     * Returns the unique id of the Portlet.
     * The id is cached after the first lookup.
     */
    public String getId() {
        final String METHOD_NAME = "getId";
        
        // Only a non-null id is reused. A failed or non-portlet lookup is retried and logged again
        // on every call.
        if (mPortletId != null) {
            return mPortletId;
        }
        
        String id = null;
        
        try {          
            // Any resource that is not a BasePortletResource leaves the id null.
            if (mResource instanceof BasePortletResource) {
                BasePortletResource oBaseResource = (BasePortletResource)mResource;                
                id = oBaseResource.getPortletId();
            }
            else {               
                // TODO: i18n
                mLogger.logp (Level.INFO, CLASS_NAME, METHOD_NAME, "RESOURCE_NOT_PORTLET");
            }
        }
        catch (Exception ne) {
            // TODO: i18n
            mLogger.logp (Level.SEVERE, CLASS_NAME, METHOD_NAME, "ERROR_GET_PORTLET_RESOURCE", ne);
            id = null;
        }
        
        mPortletId = id;
        
        return id;
    }

    /**
     * Returns the ID of the PortletProvider.
     */
    public String getProviderId () {
        if (mProviderId != null) {
            return mProviderId;
        }
        
        // A null id (non-portlet resource or failed lookup) gives a null provider id.
        String portletId = getId();
        if (portletId == null) {
            return null;
        }
        
        // Strip off everything from the offeredPortlets separator onwards
        int separatorIndex = portletId.indexOf(PROVIDER_ID_SEPARATOR);
        String providerId = portletId;
        
        // The separator is stripped only when it is found after position 0. For example,
        // "conn/prov/offeredPortlets/p1" gives "conn/prov". An id that lacks the separator, or
        // starts with it, is returned whole.
        if (separatorIndex > 0) {
            providerId = providerId.substring(0, separatorIndex);
        }
        
        mProviderId = providerId;
        
        return providerId;
    }
    
    /**
     * Returns the ID of the Jndi repository.
     */
    public String getConnectionId () {
        final String METHOD_NAME = "getConnectionId";
                
        // A null result is not cached, so a failed lookup is retried on the next call.
        if (mConnectionId != null) {
            return mConnectionId;
        }
        
        try {
            // Any failure here is logged and leaves the id null, including a resource with no
            // repository reference.
            mConnectionId = mResource.getRepositoryReference().getRepositoryId();
        }
        catch (Exception ne) {
            // TODO: i18n
            mLogger.logp (Level.SEVERE, CLASS_NAME, METHOD_NAME, "ERROR_GET_CONNECTION_ID", ne);
            
            mConnectionId = null;
        }

        return mConnectionId;
    }
    
    /**
     * Returns the producer type of the Portlet
     * 1: WEB
     * 2: WSRP
     */
    public int getProducerType () {
        
        // Every resource that is not a WebPortletResource counts as WSRP (2), including a null
        // resource.
        int producerType = 1;
                
        if (mResource instanceof WebPortletResource) {
            producerType = 1;
        }
        else {
            producerType = 2;
        }
        
        return producerType;
    }

    /**
     * Returns the ShortLabel Attribute of the Resource / portlet
     * @return the ShortLabel of the resource.
     */
    public String getShortLabel() {
        try {

            String str = null;

            // Falls back to the resource name when the short label is null, empty or only
            // whitespace. Any exception gives null.
            str =
(mResource.getShortLabel() != null && mResource.getShortLabel().trim().length() > 0) ?
 mResource.getShortLabel() :
 mResource.getName();

            return str;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the Tooltip attribute of the resource
     * @return the tooltip of the resource
     */
    public String getToolTipText() {
        try {

            String str = null;
            str = mResource.getToolTipText();

            return str;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the Portlet icon
     * @return The portlet icon.
     */
    public Icon getIcon() {
        try {

            ImageIcon icon = null;
            // Loaded through the context class loader. Any failure while building the icon returns
            // null instead of an icon.
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            icon =
                    new ImageIcon(cl.getResource("oracle/adfdtinternal/model/portlet/images/portlet.gif"));
            return icon;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the URL.
     * @return the URL
     */
    public URL getURL() {
        return mUrl;
    }

    /**
     * Sets the URL.
     * @param url the URL.
     */
    public void setURL(URL url) {
        mUrl = url;
    }

    /**
     * Sets the user-visible name of this Portlet.
     * @param name  the new user-visible name of this Portlet.
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * gets the user-visible name of this Portlet.
     */
    public String getName() {
        return mName;
    }

    /**
     * Sets the extended description this Portlet.
     * @param desc  the new extended desc this Portlet.
     */
    public void setDescription(String desc) {
        this.mDescription = desc;
    }

    /**
     * gets the extend description of this Portlet.
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Sets the CreatedBy property of this Portlet.
     * @param val  the val.
     */
    public void setCreatedBy(String val) {
        this.mCreatedBy = val;
    }

    /**
     * gets the CreatedBy property of this Portlet.
     */
    public String getCreatedBy() {
        return mCreatedBy;
    }

    /**
     * Sets the CreationDate property of this Portlet.
     * @param val  the val.
     */
    public void setCreationDate(String val) {
        this.mCreationDate = val;
    }

    /**
     * Gets the CreationDate property of this Portlet.
     */
    public String getCreationDate() {
        return mCreationDate;
    }

    /**
     * Sets the UpdatedBy property of this Portlet.
     * @param val  the val.
     */
    public void setUpdatedBy(String val) {
        this.mUpdatedBy = val;
    }

    /**
     * gets the UpdatedBy property of this Portlet.
     */
    public String getUpdatedBy() {
        return mUpdatedBy;
    }

    /**
     * Sets the UpdateDate property of this Portlet.
     * @param val  the val.
     */
    public void setUpdateDate(String val) {
        this.mUpdateDate = val;
    }

    /**
     * Gets the UpdateDate property of this Portlet.
     */
    public String getUpdateDate() {
        return mUpdateDate;
    }

    /**
     * Sets the ThumbnailImageUrl property of this Portlet.
     */
    public void setThumbnailImageUrl(String val) {
        this.mThumbnailImageUrl = val;
    }

    /**
     * Gets the ThumbnailImageUrl property of this Portlet.
     */
    public String getThumbnailImageUrl() {
        return mThumbnailImageUrl;
    }

    /**
     * Sets the Title property of this Portlet.
     */
    public void setTitle(String val) {
        this.mTitle = val;
    }

    /**
     * Gets the Title property of this Portlet.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
    * Sets the ShortTitle property of this Portlet.
    */
    public void setShortTitle(String val) {
        this.mShortTitle = val;
    }

    /**
     * Gets the ShortTitle property of this Portlet.
     */
    public String getShortTitle() {
        return mShortTitle;
    }

    /**
     * The PortletModes of this resource.
     * @param modes the set of portlet modes.
     */
    public void setModes(String modes) {
        mModes = modes;
    }

    /**
     * Gets the PortletModes of this resource.
     * @return the set of portlet modes.
     */
    public String getModes() {
        return mModes;
    }

    /**
       * The WindowStates supported by this resource.
       * @param windowstates the window states supported by this resource.
       */
    public void setWindowStates(String windowstates) {
        mWindowStates = windowstates;
    }
    
    /**
       * Gets the WindowStates supported by this resource.
       * @return the window states supported by this resource.
       */
    public String getWindowStates() {
        return mWindowStates;
    }

    
    /**
       * Gets the Parameter values defined on this Portlet.
       * @return the parameter values as a map.
       */
    public Map <String, String> getParameterValues() {
        return mParameterValues;
    }


    /**
     * populates all the attributes for the resource.
     */
    private void populateAttributes() {
        try {
            // The attributes are fetched before the name is set, so a failing getAttributes leaves
            // every field null. Later failures stop at that step and keep the values set before
            // it.
            Attributes attrs = mResource.getAttributes();
            BasicAttribute attr = null;

            setName(mResource.getName());

            // Each attribute is optional, and a missing one leaves its field null. The String cast
            // expects single string values.
            attr = (BasicAttribute)attrs.get("Description");
            if (attr != null) {
                setDescription((String)attr.get());
            }

            attr = (BasicAttribute)attrs.get("Creator");
            if (attr != null) {
                setCreatedBy((String)attr.get());
            }

            attr = (BasicAttribute)attrs.get("Created");
            if (attr != null) {
                setCreationDate((String)attr.get());
            }

            attr = (BasicAttribute)attrs.get("Modifier");
            if (attr != null) {
                setUpdatedBy((String)attr.get());
            }

            attr = (BasicAttribute)attrs.get("Modified");
            if (attr != null) {
                setUpdateDate((String)attr.get());
            }

            // Unlike getShortLabel, there is no fallback here, so either title may be null.
            setTitle(mResource.getLongLabel());
            setShortTitle(mResource.getShortLabel());

        } catch (Exception e) {
            // TODO: i18n
            mLogger.logp (Level.SEVERE, CLASS_NAME, "populateAttributes", "ERROR_POPULATE_ATTRIBUTES", e);
        }

    }

    /*
     * Serializes the values for a given multi-valued attribute into a String.
     */
    private String serializeMultiValAttr(BasicAttribute attr) {
        // A null attribute gives an empty string. Any failure also gives an empty string and
        // discards the values joined so far.
        String val = "";

        try {
            if (attr != null) {
                NamingEnumeration valuesEnum = attr.getAll();

                int i = 0;
                while (valuesEnum.hasMore()) {
                    // The separator goes only between values: a, b and c give "a, b, c".
                    if (i > 0)
                        val += ", ";

                    val += (String)valuesEnum.next();
                    i++;
                }
            }
        } catch (Exception e) {
            // TODO: i18n and logging
            System.out.println("Exception serializing attribute values:" +
                               e.toString());
            val = "";
        }

        return val;
    }

}

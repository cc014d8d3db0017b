package oracle.adfdtinternal.model.portlet.config;

/**
 * Contains system (JVM) properties used by the Portlet Model
 */
public class PortletSystemProperty {
        
    /**
     * JVM parameter to allow the use of Offered Portlets instead of producer portlets
     */
    public static final String JVM_VAR_USE_OFFERED_PORTLETS= "oracle.webcenter.portlet.useOfferedPortlets"; 

    /**
     * The property is read once and cached; later changes to it through System.setProperty are not
     * seen.
     */
    private static boolean mIsUseOfferedPortlets = false;
    private static boolean mIsUseOfferedPortletsInit = false;
    
    /**
     * 
     * @param name
     * @return string value of JVM variable
     */
        public static String getJVMProperty(String name) {
        String value = System.getProperty(name);
        return value;
    }
        
    /**
     * @return boolean value true for "isUseOfferedPortlets" if the property parameter to use them was enabled
     */
    public static boolean isUseOfferedPortlets() {
        //read the property from JVM only for the first time (avoid reading multiple times):
        if (mIsUseOfferedPortletsInit) {
            return mIsUseOfferedPortlets;
        }
        
        String propertyValue = null;
        propertyValue = getJVMProperty(JVM_VAR_USE_OFFERED_PORTLETS);
        // Case is ignored; an unset property or any other text gives false.
        if(propertyValue != null && propertyValue.equalsIgnoreCase("true")) {
            mIsUseOfferedPortlets= true;
        }else{
            mIsUseOfferedPortlets= false;
        }
        mIsUseOfferedPortletsInit = true;
        return mIsUseOfferedPortlets;
    }  
       
    
    
}

// Stand-in for the WebCenter filter mapping kind (oracle.webcenter.dt.config.war): by servlet name or by URL pattern.
package oracle.webcenter.dt.config.war;

public enum FilterMappingType {
    SERVLET("servlet-name"), URL_PATTERN("url-pattern");

    private final String mElement;

    FilterMappingType(String element) {
        mElement = element;
    }

    /** The web.xml child element of filter-mapping that holds the value. */
    public String getElementName() {
        return mElement;
    }
}

// Stand-in for a WebCenter web.xml filter mapping (oracle.webcenter.dt.config.war).
package oracle.webcenter.dt.config.war;

public class FilterMapping {
    private final FilterMappingType mType;
    private final String mValue;

    public FilterMapping(FilterMappingType type, String value) {
        mType = type;
        mValue = value;
    }

    public FilterMappingType getType() {
        return mType;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FilterMapping && ((FilterMapping)o).mType == mType && ((FilterMapping)o).mValue.equals(mValue);
    }

    @Override
    public int hashCode() {
        return mType.hashCode() * 31 + mValue.hashCode();
    }

    @Override
    public String toString() {
        return mType + ":" + mValue;
    }
}

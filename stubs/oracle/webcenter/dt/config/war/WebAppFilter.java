// Stand-in for a WebCenter web.xml filter description (oracle.webcenter.dt.config.war): name, class and mappings.
package oracle.webcenter.dt.config.war;

import java.util.ArrayList;
import java.util.List;

public class WebAppFilter {
    private final String mName;
    private final String mClassName;
    private final List<FilterMapping> mMappings = new ArrayList<FilterMapping>();

    public WebAppFilter(String name, String className) {
        mName = name;
        mClassName = className;
    }

    public void addMapping(FilterMapping mapping) {
        if (!mMappings.contains(mapping)) {
            mMappings.add(mapping);
        }
    }

    public String getName() {
        return mName;
    }

    public String getClassName() {
        return mClassName;
    }

    public List<FilterMapping> getMappings() {
        return new ArrayList<FilterMapping>(mMappings);
    }
}

// Stand-in for a WebCenter web.xml servlet description (oracle.webcenter.dt.config.war): name, class and URL patterns.
package oracle.webcenter.dt.config.war;

import java.util.ArrayList;
import java.util.List;

public class WebAppServlet {
    private final String mName;
    private final String mClassName;
    private final List<String> mMappings = new ArrayList<String>();

    public WebAppServlet(String name, String className) {
        mName = name;
        mClassName = className;
    }

    public void addMapping(String urlPattern) {
        if (!mMappings.contains(urlPattern)) {
            mMappings.add(urlPattern);
        }
    }

    public String getName() {
        return mName;
    }

    public String getClassName() {
        return mClassName;
    }

    public List<String> getMappings() {
        return new ArrayList<String>(mMappings);
    }
}

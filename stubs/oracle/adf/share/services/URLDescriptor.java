// Stand-in for ADF's URL descriptor (oracle.adf.share.services): a named resource and the URL it comes from.
package oracle.adf.share.services;

import java.net.URL;

public class URLDescriptor {
    private final String mName;
    private final URL mUrl;

    public URLDescriptor(String name, URL url) {
        mName = name;
        mUrl = url;
    }

    public String getName() {
        return mName;
    }

    public URL getUrl() {
        return mUrl;
    }
}

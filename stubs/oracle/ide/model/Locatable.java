// Stand-in for the IDE's located-object contract (oracle.ide.model): an object with a URL.
package oracle.ide.model;

import java.net.URL;

public interface Locatable {
    URL getURL();

    void setURL(URL url);
}

// Stand-in for the IDE's catalog recognizer contract (oracle.jdeveloper.rescat2.model.spi): turns catalog resources into IDE elements.
package oracle.jdeveloper.rescat2.model.spi;

import java.net.URL;

import oracle.adf.rc.resource.Resource;
import oracle.ide.model.Element;

public interface RCRecognizer {
    boolean canCreate(URL url, Resource resource);

    Element createElement(URL url, Resource resource);
}

// Stand-in for ADF library's connection descriptor (oracle.adf.library.rc.connections): a connection of an ADF library with its JNDI Reference.
package oracle.adf.library.rc.connections;

import java.net.URL;

import javax.naming.Reference;

import oracle.adf.share.services.URLDescriptor;

public class CAURLDescriptor extends URLDescriptor {
    private final Reference mReference;

    public CAURLDescriptor(String name, URL url, Reference reference) {
        super(name, url);
        mReference = reference;
    }

    public Reference getReference() {
        return mReference;
    }
}

// Stand-in for the IDE's embedded server options (oracle.jdeveloper.runner): the names and address of the local host.
package oracle.jdeveloper.runner;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class EmbeddedServerOptions {
    private EmbeddedServerOptions() {
    }

    public static String getHostFullName() throws UnknownHostException {
        return InetAddress.getLocalHost().getCanonicalHostName();
    }

    public static String getHostShortName() throws UnknownHostException {
        String name = InetAddress.getLocalHost().getHostName();
        int dot = name.indexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getHostIpAddress() throws UnknownHostException {
        return InetAddress.getLocalHost().getHostAddress();
    }
}

// Stand-in for the IDE's web proxy preferences (oracle.ide.webbrowser): read from the JDK's http proxy properties.
package oracle.ide.webbrowser;

public final class ProxyOptions {
    private ProxyOptions() {
    }

    public static ProxyOptions getProxyOptions() {
        return new ProxyOptions();
    }

    /** True when http.proxyHost is set. */
    public boolean getUseProxy() {
        return !getProxyHost().isEmpty();
    }

    public String getProxyHost() {
        return System.getProperty("http.proxyHost", "");
    }

    /** http.proxyPort, "80" by default. */
    public String getProxyPort() {
        return System.getProperty("http.proxyPort", "80");
    }

    /** http.nonProxyHosts: hosts separated by "|". */
    public String getProxyExceptions() {
        return System.getProperty("http.nonProxyHosts", "");
    }
}

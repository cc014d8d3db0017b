// Stand-in for the IDE's catalog node factory (oracle.jdeveloper.rescat2.model.nodes): encodes catalog locations as rescat: URLs and resolves them.
package oracle.jdeveloper.rescat2.model.nodes;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.URLStreamHandler;

import javax.naming.NamingException;

import oracle.adf.rc.core.CatalogContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;

public class ResourceNodeFactory {
    /** Catalog URLs look like rescat:<context name>/<repository id>/<path>, each part URL-encoded. */
    public static final String PROTOCOL = "rescat";
    private static final ResourceNodeFactory INSTANCE = new ResourceNodeFactory();
    private static final URLStreamHandler HANDLER = new URLStreamHandler() {
        protected URLConnection openConnection(URL u) throws IOException {
            throw new IOException("A catalog location cannot be opened as a stream: " + u);
        }
    };

    private ResourceNodeFactory() {
    }

    public static ResourceNodeFactory getInstance() {
        return INSTANCE;
    }

    /** The URL of a repository (path "") or of an item in it, in the named catalog context. */
    public URL encodeURL(String rescatContextName, String repositoryId, String path) {
        StringBuilder sb = new StringBuilder(PROTOCOL).append(':').append(enc(rescatContextName)).append('/')
            .append(enc(repositoryId)).append('/');
        String[] segs = path == null || path.length() == 0 ? new String[0] : path.split("/");
        for (int i = 0; i < segs.length; i++)
            sb.append(i > 0 ? "/" : "").append(enc(segs[i]));
        try {
            return new URL(null, sb.toString(), HANDLER);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** {repository id, path, context name} of a catalog URL, or null for any other URL. */
    public String[] decodeURL(URL url) {
        if (url == null || !PROTOCOL.equals(url.getProtocol()))
            return null;
        String s = url.toExternalForm().substring(PROTOCOL.length() + 1);
        String[] parts = s.split("/", 3);
        if (parts.length < 3)
            return null;
        StringBuilder path = new StringBuilder();
        for (String seg : parts[2].split("/"))
            if (seg.length() > 0)
                path.append(path.length() > 0 ? "/" : "").append(dec(seg));
        return new String[] { dec(parts[1]), path.toString(), dec(parts[0]) };
    }

    /** The catalog object at a catalog URL (the repository's root context for an empty path), or null. */
    public Object resolveURL(URL url) throws NamingException {
        String[] d = decodeURL(url);
        if (d == null || d[0].length() == 0)
            return null;
        RescatContext rc = RescatContextRegistry.getInstance().getRescatContext(d[2]);
        if (rc == null)
            return null;
        CatalogContext root = rc.getRcInstance().getAdapterManager().getInitialContext(rc.getRcSession(), d[0], null);
        return d[1].length() == 0 ? root : root.lookup(d[1]);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

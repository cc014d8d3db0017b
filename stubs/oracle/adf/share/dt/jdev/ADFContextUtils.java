// Stand-in for JDeveloper's ADF context helper (oracle.adf.share.dt.jdev): one ADFContext per workspace folder.
package oracle.adf.share.dt.jdev;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.share.ADFContext;
import oracle.ide.model.Workspace;

public final class ADFContextUtils {
    private static final Map<String, ADFContext> sContexts = new HashMap<String, ADFContext>();

    private ADFContextUtils() {
    }

    /** The workspace's context: adf-config.xml and connections.xml under <ws>/.adf/META-INF. */
    public static synchronized ADFContext findOrCreateADFContext(Workspace ws) {
        File metaInf = new File(new File(ws.getBaseDirectory()), ".adf" + File.separator + "META-INF");
        String key = metaInf.getAbsoluteFile().toURI().normalize().toString();
        ADFContext ctx = sContexts.get(key);
        if (ctx == null) {
            ctx = new ADFContext(ws.getShortLabel(), metaInf, new File(metaInf, "connections.xml"));
            sContexts.put(key, ctx);
        }
        return ctx;
    }
}

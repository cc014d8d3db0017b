// Stand-in for WebCenter's common design-time helpers (oracle.webcenter.dt.utils): message formatting, writability checks, project kinds.
package oracle.webcenter.dt.utils;

import java.io.File;
import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.UUID;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.data.ListStructure;
import oracle.webcenter.dt.config.war.ProjectModel;
import oracle.webcenter.internal.dt.config.ConfigUtils;

public class CommonUtils {
    private CommonUtils() {
    }

    /** MessageFormat of the bundle's text for key; a missing key gives the key followed by the arguments. */
    public static String formatMessage(ResourceBundle bundle, String key, Object[] args) {
        String pattern;
        try {
            pattern = bundle.getString(key);
        } catch (MissingResourceException e) {
            StringBuilder sb = new StringBuilder(key);
            for (int i = 0; args != null && i < args.length; i++) {
                sb.append(i == 0 ? " " : ", ").append(args[i]);
            }
            return sb.toString();
        }
        return MessageFormat.format(pattern, args == null ? new Object[0] : args);
    }

    /** True when the file (relative to the workspace folder) is writable, or missing and creatable. */
    public static boolean isFileUpdatable(Workspace ws, String relativePath) {
        return canWrite(new File(ws.getBaseDirectory(), relativePath));
    }

    /** True for a file: URL that can be written (no version control here). */
    public static boolean isCheckOutEnabled(URL url) {
        return url != null && "file".equals(url.getProtocol()) && canWrite(ConfigUtils.toFile(url));
    }

    /** "Checks out" a file for editing: true when it can be written. */
    public static boolean checkOutFile(URL url) {
        return isCheckOutEnabled(url);
    }

    /** A WebCenter Portal project: one listing a "WebCenter Portal ..." library. */
    public static boolean isPortalDTProject(Project project) {
        return hasLibraryStartingWith(project, "WebCenter Portal");
    }

    /** A project built on the WebCenter upper stack (Portal or Spaces libraries). */
    public static boolean isUpperStackProject(Project project) {
        return isPortalDTProject(project) || hasLibraryStartingWith(project, "WebCenter Spaces");
    }

    /** A stable id of the context's project (else workspace), for its scoped metadata folder. */
    public static String getScopedGuid(Context ctx) {
        URL url = ctx.getProject() != null ? ctx.getProject().getURL() : ctx.getWorkspace().getURL();
        return UUID.nameUUIDFromBytes(url.toString().getBytes()).toString().replace("-", "");
    }

    private static boolean hasLibraryStartingWith(Project project, String prefix) {
        ListStructure libs = project == null ? null : project.getProperties().getListStructure(ProjectModel.LIBRARIES);
        for (Object lib : libs == null ? new ListStructure() : libs) {
            if (String.valueOf(lib).startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean canWrite(File f) {
        if (f.exists()) {
            return f.canWrite();
        }
        File p = f.getAbsoluteFile().getParentFile();
        while (p != null && !p.exists()) {
            p = p.getParentFile();
        }
        return p != null && p.canWrite();
    }
}

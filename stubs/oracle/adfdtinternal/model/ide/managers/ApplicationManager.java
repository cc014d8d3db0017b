// Stand-in for ADF design time's application manager (oracle.adfdtinternal.model.ide.managers): finds a project's DataBindings.cpx.
package oracle.adfdtinternal.model.ide.managers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.adfdt.model.objects.Application;
import oracle.ide.Context;
import oracle.ide.model.Project;

/** The cpx is <project>/<adfmSourcePath, default adfmsrc>/<packageName as folders>/DataBindings.cpx. */
public final class ApplicationManager {
    private static final Map<String, Application> sApplications = new HashMap<String, Application>();

    private ApplicationManager() {
    }

    /** The project's Application (one object per cpx file); getNodeObjectAsObject() is null when there is no cpx. */
    public static Application findApplication(Project project) {
        return application(project, null);
    }

    /** The Application of the context's project, started in memory when the project has no cpx yet. */
    public static Application findOrCreateApplication(Context ctx, String packageName) {
        Project project = PageDefinitionManager.findProject(ctx);
        if (project == null)
            throw new IllegalArgumentException("No project in the context");
        Application app = application(project, packageName);
        app.getDocument();
        return app;
    }

    private static synchronized Application application(Project project, String packageName) {
        String src = project.getProperties().getString("adfmSourcePath");
        String pkg = packageName != null ? packageName : project.getProperties().getString("packageName");
        File root = new File(new File(project.getBaseDirectory()), src == null || src.length() == 0 ? "adfmsrc" : src);
        Application app = new Application(root, pkg);
        String key = app.getFile().getAbsoluteFile().toURI().normalize().toString();
        Application cached = sApplications.get(key);
        if (cached != null)
            return cached;
        sApplications.put(key, app);
        return app;
    }
}

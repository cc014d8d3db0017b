// Stand-in for ADF design time's page definition manager (oracle.adfdtinternal.model.ide.managers): page definitions of pages, binding schemas.
package oracle.adfdtinternal.model.ide.managers;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adf.share.common.XmlFile;
import oracle.adfdt.model.objects.Application;
import oracle.adfdt.model.objects.PageDefinition;
import oracle.adfdt.model.objects.PageDefinitionUsage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public final class PageDefinitionManager {
    private static final List<URL> sSchemas = new ArrayList<URL>();
    private static final List<URL> sMetadataFiles = new ArrayList<URL>();
    private static final Map<String, PageDefinition> sPageDefinitions = new HashMap<String, PageDefinition>();

    private PageDefinitionManager() {
    }

    /** Keeps a schema of page-definition elements contributed by an extension. */
    public static synchronized void registerSchema(URL schema) {
        if (schema == null)
            throw new IllegalArgumentException("No schema URL");
        sSchemas.add(schema);
    }

    /** Keeps a page-definition metadata file contributed by an extension. */
    public static synchronized void registerMetadataFile(URL metadata) {
        if (metadata == null)
            throw new IllegalArgumentException("No metadata URL");
        sMetadataFiles.add(metadata);
    }

    /** The page definition the cpx maps to the context's page, or null when there is none. */
    public static PageDefinition findPageDefinition(Context ctx) {
        Project project = findProject(ctx);
        Node page = ctx == null ? null : ctx.getNode();
        if (project == null || page == null)
            return null;
        Application app = ApplicationManager.findApplication(project);
        PageDefinitionUsage usage = app.findPageDefinitionUsage(pagePath(project, page.getURL()));
        if (usage == null || !app.getPageDefinitionFile(usage).isFile())
            return null;
        return findOrCreatePageDefinition(app, usage);
    }

    /** The usage's page definition (one object per file), written empty when the file does not exist. */
    public static synchronized PageDefinition findOrCreatePageDefinition(Application app, PageDefinitionUsage usage) {
        File file = app.getPageDefinitionFile(usage);
        String key = file.getAbsoluteFile().toURI().normalize().toString();
        PageDefinition pd = sPageDefinitions.get(key);
        if (pd == null) {
            pd = new PageDefinition(new XmlFile(file), app);
            sPageDefinitions.put(key, pd);
        }
        if (!file.isFile()) {
            String path = usage.getPath();
            int dot = path.lastIndexOf('.');
            pd.create(path.substring(dot + 1), dot < 0 ? "" : path.substring(0, dot));
        }
        return pd;
    }

    /** The context's project, else the workspace project whose folder holds the context's node, else the active one. */
    public static Project findProject(Context ctx) {
        if (ctx != null && ctx.getProject() != null)
            return ctx.getProject();
        Node node = ctx == null ? null : ctx.getNode();
        Workspace ws = ctx != null && ctx.getWorkspace() != null ? ctx.getWorkspace() : Ide.getActiveWorkspace();
        if (node != null && node.getURL() != null && ws != null) {
            String path = toFile(node.getURL()).getAbsolutePath();
            for (Iterator<Element> it = ws.getChildren(); it.hasNext(); ) {
                Element e = it.next();
                if (e instanceof Project
                    && path.startsWith(new File(((Project)e).getBaseDirectory()).getAbsolutePath() + File.separator))
                    return (Project)e;
            }
        }
        return Ide.getActiveProject();
    }

    /** The page's path in the cpx page map: relative to the project's HTML root (default public_html), with a leading /. */
    public static String pagePath(Project project, URL page) {
        String root = project.getProperties().getString("htmlRoot");
        File base = new File(new File(project.getBaseDirectory()), root == null || root.length() == 0 ? "public_html" : root);
        String file = toFile(page).getAbsolutePath();
        String prefix = base.getAbsolutePath() + File.separator;
        if (!file.startsWith(prefix))
            prefix = new File(project.getBaseDirectory()).getAbsolutePath() + File.separator;
        String rel = file.startsWith(prefix) ? file.substring(prefix.length()) : new File(file).getName();
        return "/" + rel.replace(File.separatorChar, '/');
    }

    private static File toFile(URL url) {
        try {
            return new File(url.toURI());
        } catch (Exception e) {
            return new File(url.getPath());
        }
    }

    /** The registered schemas and metadata files. */
    public static synchronized List<URL> getRegisteredFiles() {
        List<URL> files = new ArrayList<URL>(sSchemas);
        files.addAll(sMetadataFiles);
        return files;
    }
}

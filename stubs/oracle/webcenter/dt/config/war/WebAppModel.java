// Stand-in for WebCenter's web.xml model (oracle.webcenter.dt.config.war): edits the project's WEB-INF/web.xml, without duplicates, and saves it.
package oracle.webcenter.dt.config.war;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.webcenter.dt.config.ConfigurationContext;
import oracle.webcenter.internal.dt.config.ConfigUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WebAppModel {
    public static final String EMPTY_WEB_XML =
        "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\">\n</web-app>\n";

    private interface Edit {
        boolean edit(WebXml w);
    }

    public WebAppModel() {
    }

    /** The URL of the project's WEB-INF/web.xml under its HTML root. */
    public static URL getWebXmlUrl(Project project) throws Exception {
        return new URL(J2eeSettings.getInstance(project).getHtmlRootDirectory(), "WEB-INF/web.xml");
    }

    private static boolean edit(ConfigurationContext ctx, boolean create, String tx, Edit e) throws Exception {
        URL url = getWebXmlUrl(ctx.getProject());
        if (!create && !ConfigUtils.toFile(url).isFile()) {
            return false;
        }
        return ConfigUtils.editXml(url, create ? EMPTY_WEB_XML : null, tx, doc -> e.edit(new WebXml(doc)));
    }

    private static WebXml read(ConfigurationContext ctx) throws Exception {
        Document doc = ConfigUtils.readXml(getWebXmlUrl(ctx.getProject()));
        return doc == null ? null : new WebXml(doc);
    }

    public void addServlet(ConfigurationContext ctx, final WebAppServlet s) throws Exception {
        edit(ctx, true, "addServlet " + s.getName(), w -> {
            boolean changed = false;
            Element e = w.find("servlet", "servlet-name", s.getName());
            if (e == null) {
                w.add(w.el("servlet", "servlet-name", s.getName(), "servlet-class", s.getClassName()));
                changed = true;
            } else if (s.getClassName() != null) {
                changed = w.setChildText(e, "servlet-class", s.getClassName(), "servlet-name");
            }
            for (String p : s.getMappings()) {
                if (w.findAll("servlet-mapping", "servlet-name", s.getName(), "url-pattern", p).isEmpty()) {
                    w.add(w.el("servlet-mapping", "servlet-name", s.getName(), "url-pattern", p));
                    changed = true;
                }
            }
            return changed;
        });
    }

    public boolean filterMappingExists(ConfigurationContext ctx, String filterName, String servletName) throws Exception {
        WebXml w = read(ctx);
        return w != null && !w.findAll("filter-mapping", "filter-name", filterName, "servlet-name", servletName).isEmpty();
    }

    public void addFilter(ConfigurationContext ctx, final WebAppFilter f) throws Exception {
        edit(ctx, true, "addFilter " + f.getName(), w -> {
            boolean changed = false;
            Element e = w.find("filter", "filter-name", f.getName());
            if (e == null) {
                w.add(w.el("filter", "filter-name", f.getName(), "filter-class", f.getClassName()));
                changed = true;
            } else if (f.getClassName() != null) {
                changed = w.setChildText(e, "filter-class", f.getClassName(), "filter-name");
            }
            for (FilterMapping m : f.getMappings()) {
                String child = m.getType().getElementName();
                if (w.findAll("filter-mapping", "filter-name", f.getName(), child, m.getValue()).isEmpty()) {
                    w.add(w.el("filter-mapping", "filter-name", f.getName(), child, m.getValue()));
                    changed = true;
                }
            }
            return changed;
        });
    }

    /** The filter of that name with its current mappings, or null. */
    public WebAppFilter getFilter(ConfigurationContext ctx, String name) throws Exception {
        WebXml w = read(ctx);
        Element e = w == null ? null : w.find("filter", "filter-name", name);
        if (e == null) {
            return null;
        }
        WebAppFilter f = new WebAppFilter(name, WebXml.text(e, "filter-class"));
        for (Element m : w.findAll("filter-mapping", "filter-name", name, null, null)) {
            for (FilterMappingType t : FilterMappingType.values()) {
                for (Element c : WebXml.children(m, t.getElementName())) {
                    f.addMapping(new FilterMapping(t, c.getTextContent().trim()));
                }
            }
        }
        return f;
    }

    public void addListener(ConfigurationContext ctx, final WebAppListener l) throws Exception {
        edit(ctx, true, "addListener", w -> {
            if (w.find("listener", "listener-class", l.getClassName()) != null) {
                return false;
            }
            w.add(w.el("listener", "description", l.getDescription(), "display-name", l.getDisplayName(),
                       "listener-class", l.getClassName()));
            return true;
        });
    }

    public void deleteContextParam(ConfigurationContext ctx, final WebAppParameter p) throws Exception {
        edit(ctx, false, "deleteContextParam", w -> removeAll(w, "context-param", "param-name", p.getName()));
    }

    public void deleteFilter(ConfigurationContext ctx, final WebAppFilter f) throws Exception {
        edit(ctx, false, "deleteFilter", w -> removeAll(w, "filter", "filter-name", f.getName()));
    }

    public void deleteServlet(ConfigurationContext ctx, final WebAppServlet s) throws Exception {
        edit(ctx, false, "deleteServlet", w -> removeAll(w, "servlet", "servlet-name", s.getName()));
    }

    public void deleteFilterMapping(ConfigurationContext ctx, final String filterName,
                                    final String servletName) throws Exception {
        edit(ctx, false, "deleteFilterMapping", w -> w.removeMapping("filter-mapping", "filter-name", filterName,
                                                                      "servlet-name", servletName, "url-pattern"));
    }

    public void deleteFilterMappingWithUrlPattern(ConfigurationContext ctx, final String filterName,
                                                  final String urlPattern) throws Exception {
        edit(ctx, false, "deleteFilterMapping", w -> w.removeMapping("filter-mapping", "filter-name", filterName,
                                                                      "url-pattern", urlPattern, "servlet-name"));
    }

    public void deleteServletMapping(ConfigurationContext ctx, final String servletName,
                                     final String urlPattern) throws Exception {
        edit(ctx, false, "deleteServletMapping", w -> w.removeMapping("servlet-mapping", "servlet-name", servletName,
                                                                       "url-pattern", urlPattern, null));
    }

    private static boolean removeAll(WebXml w, String name, String key, String value) {
        boolean changed = false;
        for (Element e : w.findAll(name, key, value, null, null)) {
            WebXml.remove(e);
            changed = true;
        }
        return changed;
    }
}

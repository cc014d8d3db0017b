// Stand-in for ADF design time's application (oracle.adfdt.model.objects): a project's DataBindings.cpx (factories, page maps, page definition usages).
package oracle.adfdt.model.objects;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.common.XmlFile;
import oracle.adfdtinternal.model.ide.objects.ApplicationNodeObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The cpx is read from its file; when there is none, the find-or-create calls start one in memory.
 * Factory edits are written by getNodeObjectAsObject().saveToXML(); page mappings by
 * JDevBindingUtils. Page definitions live in the same package folder as the cpx.
 */
public class Application {
    public static final String NS = "http://xmlns.oracle.com/adfm/application";

    private final XmlFile mFile;
    private final File mSourceRoot;
    private final String mPackage;

    /** sourceRoot: the project's ADF model source folder; pkg: the dotted package of the cpx ("" for none). */
    public Application(File sourceRoot, String pkg) {
        mSourceRoot = sourceRoot;
        mPackage = pkg == null ? "" : pkg;
        mFile = new XmlFile(new File(packageDir(), "DataBindings.cpx"));
    }

    public File getFile() {
        return mFile.getFile();
    }

    /** True when the cpx exists on disk or was started in memory. */
    public boolean exists() {
        return mFile.getDocument() != null;
    }

    public void save() {
        mFile.save();
    }

    public Factory findFactory(String ns) {
        for (Element e : XmlFile.children(factories(), NS, "factory"))
            if (e.getAttribute("nameSpace").equals(ns))
                return new Factory(e);
        return null;
    }

    public Factory createFactory() {
        return new Factory(doc().createElementNS(NS, "factory"));
    }

    public void addFactory(Factory factory) {
        factories().appendChild(factory.getElement());
    }

    public DTFactory findDTFactory(String className) {
        for (Element e : XmlFile.children(factories(), NS, "dtfactory"))
            if (e.getAttribute("className").equals(className))
                return new DTFactory(e);
        return null;
    }

    public DTFactory createDTFactory() {
        return new DTFactory(doc().createElementNS(NS, "dtfactory"));
    }

    public void addDTFactory(DTFactory factory) {
        factories().appendChild(factory.getElement());
    }

    /** The class names of the cpx's <dtfactory> entries. */
    public List<String> getDTFactoryClassNames() {
        List<String> names = new ArrayList<String>();
        if (exists())
            for (Element e : XmlFile.children(XmlFile.child(root(), NS, "definitionFactories"), NS, "dtfactory"))
                names.add(e.getAttribute("className"));
        return names;
    }

    /** The cpx's node, or null when there is no cpx. */
    public Object getNodeObjectAsObject() {
        return exists() ? new ApplicationNodeObject(this) : null;
    }

    /** The usage mapped to the page (path like /index.jspx), or null. */
    public PageDefinitionUsage findPageDefinitionUsage(String pagePath) {
        if (!exists())
            return null;
        for (Element p : XmlFile.children(XmlFile.child(root(), NS, "pageMap"), NS, "page")) {
            if (p.getAttribute("path").equals(pagePath)) {
                String id = p.getAttribute("usageId");
                for (Element u : XmlFile.children(XmlFile.child(root(), NS, "pageDefinitionUsages"), NS, "page"))
                    if (u.getAttribute("id").equals(id))
                        return new PageDefinitionUsage(id, u.getAttribute("path"), pagePath);
            }
        }
        return null;
    }

    /** A usage for a page not mapped yet: page definition <name>PageDef in the cpx's package. */
    public PageDefinitionUsage newPageDefinitionUsage(String pagePath) {
        String base = pagePath.replaceFirst("^/+", "").replaceFirst("\\.[^./]*$", "");
        String name = base.replaceAll("[^A-Za-z0-9_]", "_") + "PageDef";
        if (mPackage.length() == 0)
            return new PageDefinitionUsage(name, name, pagePath);
        return new PageDefinitionUsage(mPackage.replace('.', '_') + "_" + name, mPackage + "." + name, pagePath);
    }

    /** Adds the page map and usage entries when missing; true when the cpx changed. */
    public boolean addPageMapping(PageDefinitionUsage usage) {
        boolean changed = false;
        Element map = XmlFile.getOrCreateChild(root(), NS, "pageMap");
        if (findPageDefinitionUsage(usage.getPagePath()) == null) {
            Element p = doc().createElementNS(NS, "page");
            p.setAttribute("path", usage.getPagePath());
            p.setAttribute("usageId", usage.getId());
            map.appendChild(p);
            changed = true;
        }
        Element usages = XmlFile.getOrCreateChild(root(), NS, "pageDefinitionUsages");
        boolean found = false;
        for (Element u : XmlFile.children(usages, NS, "page"))
            found |= u.getAttribute("id").equals(usage.getId());
        if (!found) {
            Element u = doc().createElementNS(NS, "page");
            u.setAttribute("id", usage.getId());
            u.setAttribute("path", usage.getPath());
            usages.appendChild(u);
            changed = true;
        }
        return changed;
    }

    /** The file of a usage's page definition: its dotted path under the source folder, plus .xml. */
    public File getPageDefinitionFile(PageDefinitionUsage usage) {
        return new File(mSourceRoot, usage.getPath().replace('.', File.separatorChar) + ".xml");
    }

    private File packageDir() {
        return mPackage.length() == 0 ? mSourceRoot : new File(mSourceRoot, mPackage.replace('.', File.separatorChar));
    }

    /** The cpx document, started in memory when there is no file. */
    public Document getDocument() {
        return root().getOwnerDocument();
    }

    private Document doc() {
        return getDocument();
    }

    private Element root() {
        Document doc = mFile.getDocument();
        if (doc == null) {
            Element root = mFile.create(NS, "Application").getDocumentElement();
            root.setAttribute("version", "12.2.1.4.0");
            root.setAttribute("id", "DataBindings");
            root.setAttribute("SeparateXMLFiles", "false");
            if (mPackage.length() > 0)
                root.setAttribute("Package", mPackage);
            root.setAttribute("ClientType", "Generic");
            return root;
        }
        return doc.getDocumentElement();
    }

    /** <definitionFactories>, created as the first child when missing. */
    private Element factories() {
        Element root = root();
        Element f = XmlFile.child(root, NS, "definitionFactories");
        if (f == null) {
            f = doc().createElementNS(NS, "definitionFactories");
            root.insertBefore(f, root.getFirstChild());
        }
        return f;
    }
}

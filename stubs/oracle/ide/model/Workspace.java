// Stand-in for the IDE's application workspace (oracle.ide.model): the <app>.jws file, its projects and properties.
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class Workspace extends Node {
    private final List<Project> mProjects = new ArrayList<Project>();
    private final List<String> mProjectPaths = new ArrayList<String>();
    private HashStructure mProperties;
    private String mSavedProperties;
    private String mVersion;

    public Workspace() {
    }

    /** The application name: the file name without ".jws". */
    @Override
    public String getShortLabel() {
        String name = super.getShortLabel();
        return name.endsWith(".jws") ? name.substring(0, name.length() - 4) : name;
    }

    /** The workspace folder's absolute path, with no trailing separator. */
    public String getBaseDirectory() {
        return new File(URLFileSystem.getPath(getURL())).getAbsoluteFile().getParent();
    }

    /** The workspace's projects. */
    public Iterator<Element> getChildren() {
        ensureOpen();
        return new ArrayList<Element>(mProjects).iterator();
    }

    /** The workspace properties, saved in the .jws. */
    public HashStructure getProperties() {
        ensureOpen();
        return mProperties;
    }

    /** The IDE version recorded in the .jws (null if none). */
    public String getVersion() {
        ensureOpen();
        return mVersion;
    }

    public void setVersion(String version) {
        ensureOpen();
        mVersion = version;
        markDirty(true);
    }

    /** Dirty when marked so or when the properties changed since the last load or save. */
    @Override
    public boolean isDirty() {
        return super.isDirty() || (isOpen() && !ModelXml.propertiesText(mProperties).equals(mSavedProperties));
    }

    @Override
    protected void openImpl() throws IOException {
        Document doc = ModelXml.read(getURL());
        mProjects.clear();
        mProjectPaths.clear();
        if (doc != null) {
            org.w3c.dom.Element root = doc.getDocumentElement();
            mVersion = root.hasAttribute("version") ? root.getAttribute("version") : null;
            NodeList list = root.getChildNodes();
            URL dir = URLFileSystem.getParent(getURL());
            for (int i = 0; i < list.getLength(); i++) {
                if (!(list.item(i) instanceof org.w3c.dom.Element)
                    || !"project".equals(((org.w3c.dom.Element) list.item(i)).getTagName())) {
                    continue;
                }
                String path = ((org.w3c.dom.Element) list.item(i)).getAttribute("path");
                Project p = (Project) NodeFactory.findOrCreate(Project.class, URLFactory.newURL(dir, path));
                p.setWorkspace(this);
                mProjects.add(p);
                mProjectPaths.add(path);
            }
        }
        mProperties = ModelXml.readProperties(doc);
        mSavedProperties = ModelXml.propertiesText(mProperties);
    }

    @Override
    protected void saveImpl() throws IOException {
        ensureOpen();
        Document doc = ModelXml.create("workspace");
        if (mVersion != null) {
            doc.getDocumentElement().setAttribute("version", mVersion);
        }
        for (String path : mProjectPaths) {
            org.w3c.dom.Element p = doc.createElement("project");
            p.setAttribute("path", path);
            doc.getDocumentElement().appendChild(p);
        }
        ModelXml.writeProperties(doc, mProperties);
        ModelXml.write(doc, getURL());
        mSavedProperties = ModelXml.propertiesText(mProperties);
    }
}

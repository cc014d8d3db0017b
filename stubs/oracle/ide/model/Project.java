// Stand-in for the IDE's project (oracle.ide.model): the <proj>.jpr file and its properties hash.
package oracle.ide.model;

import java.io.File;
import java.io.IOException;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.data.HashStructure;

import org.w3c.dom.Document;

public class Project extends Node {
    private Workspace mWorkspace;
    private HashStructure mProperties;
    private String mSavedProperties;

    public Project() {
    }

    /** The project name: the file name without ".jpr". */
    @Override
    public String getShortLabel() {
        String name = super.getShortLabel();
        return name.endsWith(".jpr") ? name.substring(0, name.length() - 4) : name;
    }

    /** The project folder's absolute path, with no trailing separator. */
    public String getBaseDirectory() {
        return new File(URLFileSystem.getPath(getURL())).getAbsoluteFile().getParent();
    }

    /** The workspace that lists this project. */
    public Workspace getWorkspace() {
        return mWorkspace;
    }

    void setWorkspace(Workspace workspace) {
        mWorkspace = workspace;
    }

    /** The project data (libraries, tag libraries, html root, ...), saved in the .jpr. */
    public HashStructure getProperties() {
        ensureOpen();
        return mProperties;
    }

    /** Dirty when marked so or when the properties changed since the last load or save. */
    @Override
    public boolean isDirty() {
        return super.isDirty() || (isOpen() && !ModelXml.propertiesText(mProperties).equals(mSavedProperties));
    }

    @Override
    protected void openImpl() throws IOException {
        Document doc = ModelXml.read(getURL());
        mProperties = ModelXml.readProperties(doc);
        mSavedProperties = ModelXml.propertiesText(mProperties);
    }

    @Override
    protected void saveImpl() throws IOException {
        ensureOpen();
        Document doc = ModelXml.create("project");
        ModelXml.writeProperties(doc, mProperties);
        ModelXml.write(doc, getURL());
        mSavedProperties = ModelXml.propertiesText(mProperties);
    }
}

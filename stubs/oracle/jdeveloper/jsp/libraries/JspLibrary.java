// Stand-in for the IDE's JSP tag library (oracle.jdeveloper.jsp.libraries): a tag library entry of a project (uri, name, prefix, runInEditor, url).
package oracle.jdeveloper.jsp.libraries;

import java.net.MalformedURLException;
import java.net.URL;

import oracle.ide.model.Project;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.model.JProjectUtil;

public class JspLibrary {
    private final HashStructure mData;
    private final Project mProject;

    /**
     * @param data the library's entry (keys uri, name, prefix, runInEditor, url)
     * @param project the project whose properties hold the entry, saved on change (null for a definition)
     */
    public JspLibrary(HashStructure data, Project project) {
        mData = data;
        mProject = project;
    }

    public String getURI() {
        return mData.getString("uri");
    }

    public String getName() {
        return value("name");
    }

    public String getPrefix() {
        return value("prefix");
    }

    public boolean getRunInEditor() {
        return Boolean.parseBoolean(mData.getString("runInEditor"));
    }

    public void setRunInEditor(boolean runInEditor) {
        mData.putString("runInEditor", String.valueOf(runInEditor));
        JProjectUtil.saveProject(mProject);
    }

    /**
     * The location of the library's tag library descriptor (jar), from the entry or the IDE's
     * definition; else the URI itself when it is a URL (null otherwise).
     */
    public URL getTaglibURL() {
        String url = value("url");
        try {
            return new URL(url != null ? url : getURI());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /** The entry's value, else the value of the IDE's definition of the same URI. */
    private String value(String key) {
        String v = mData.getString(key);
        if (v == null && mProject != null) {
            JspLibrary def = JspLibraryManager.getInstance().findLibrary(getURI());
            if (def != null)
                v = def.mData.getString(key);
        }
        return v;
    }
}

// Stand-in for the IDE's action context (oracle.ide): workspace, project, node, selection, view, properties.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

public class Context {
    private View mView;
    private Workspace mWorkspace;
    private Project mProject;
    private Node mNode;
    private Element[] mSelection;
    private final Map<String, Object> mProperties = new HashMap<String, Object>();

    public Context() {
    }

    public Context(Node node) {
        mNode = node;
    }

    public Context(Workspace workspace, Project project) {
        mWorkspace = workspace;
        mProject = project;
    }

    public Context(View view, Workspace workspace, Project project, Node node) {
        this(workspace, project);
        mView = view;
        mNode = node;
    }

    public Context(Context other) {
        this(other.mView, other.mWorkspace, other.mProject, other.mNode);
        mSelection = other.mSelection;
        mProperties.putAll(other.mProperties);
    }

    /** A context on the active workspace and project. */
    public static Context newIdeContext() {
        return new Context(Ide.getActiveWorkspace(), Ide.getActiveProject());
    }

    /** A context on the active workspace and project, for the given node. */
    public static Context newIdeContext(Node node) {
        Context ctx = newIdeContext();
        ctx.setNode(node);
        return ctx;
    }

    public View getView() { return mView; }
    public void setView(View view) { mView = view; }
    public Workspace getWorkspace() { return mWorkspace; }
    public void setWorkspace(Workspace workspace) { mWorkspace = workspace; }
    public Project getProject() { return mProject; }
    public void setProject(Project project) { mProject = project; }
    public Node getNode() { return mNode; }
    public void setNode(Node node) { mNode = node; }

    /** The selected elements; the node alone when nothing was selected explicitly. */
    public Element[] getSelection() {
        if (mSelection != null) {
            return mSelection.clone();
        }
        return mNode != null ? new Element[] { mNode } : new Element[0];
    }

    public void setSelection(Element[] selection) {
        mSelection = selection == null ? null : selection.clone();
    }

    /** The first selected element, or the node. */
    public Element getElement() {
        Element[] sel = getSelection();
        return sel.length > 0 ? sel[0] : null;
    }

    public Object getProperty(String name) {
        return mProperties.get(name);
    }

    public void setProperty(String name, Object value) {
        if (value == null) {
            mProperties.remove(name);
        } else {
            mProperties.put(name, value);
        }
    }
}

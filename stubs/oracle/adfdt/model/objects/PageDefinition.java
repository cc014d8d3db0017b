// Stand-in for ADF design time's page definition (oracle.adfdt.model.objects): a <pageDefinition> file with its executables and page variables.
package oracle.adfdt.model.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.adf.share.common.XmlFile;
import oracle.adfdt.model.managers.FactoryManager;
import oracle.adfdt.transaction.TransactionManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Executables are built through FactoryManager when the file is read; edits made through this
 * model are written to the file at once.
 */
public class PageDefinition {
    public static final String NS = "http://xmlns.oracle.com/adfm/uimodel";

    private final XmlFile mFile;
    private final Application mApplication;
    private final TransactionManager mTm = new TransactionManager(this);
    private List<ControlBinding> mExecutables;
    private int mGeneration = -1;

    public PageDefinition(XmlFile file, Application application) {
        mFile = file;
        mApplication = application;
    }

    /** Creates and writes an empty page definition named id in package pkg. */
    public synchronized void create(String id, String pkg) {
        Element root = mFile.create(NS, "pageDefinition").getDocumentElement();
        root.setAttribute("version", "12.2.1.4.0");
        root.setAttribute("id", id);
        if (pkg != null && pkg.length() > 0)
            root.setAttribute("Package", pkg);
        for (String s : new String[] { "parameters", "executables", "bindings" })
            root.appendChild(root.getOwnerDocument().createElementNS(NS, s));
        save();
    }

    public Document getDocument() {
        return mFile.getDocument();
    }

    public TransactionManager getTransactionManager() {
        return mTm;
    }

    public synchronized void save() {
        mFile.save();
    }

    /** Appends the executable's element under <executables> and keeps the object for findExecutable. */
    public synchronized void addExecutable(ControlBinding executable) {
        List<ControlBinding> list = executables();
        Element e = executable.getElement();
        if (e.getOwnerDocument() != getDocument())
            e = (Element)getDocument().importNode(e, true);
        executablesElement().appendChild(e);
        if (e != executable.getElement() || executable.getTransactionManager() != mTm)
            executable.initializeFromElement(mTm, e);
        list.add(executable);
        save();
    }

    public synchronized ControlBinding findExecutable(String id) {
        for (ControlBinding b : executables())
            if (id != null && id.equals(b.getId()))
                return b;
        return null;
    }

    synchronized void removeExecutable(ControlBinding executable) {
        executables().remove(executable);
    }

    /** The <variableIterator id="variables"> under <executables>, created when missing. */
    public synchronized Element getOrCreateVariablesIterator() {
        Element it = XmlFile.child(executablesElement(), NS, "variableIterator");
        if (it == null) {
            it = getDocument().createElementNS(NS, "variableIterator");
            it.setAttribute("id", "variables");
            Element exe = executablesElement();
            exe.insertBefore(it, exe.getFirstChild());
            save();
        }
        return it;
    }

    public synchronized Variable findVariable(String name) {
        Element it = XmlFile.child(executablesElement(), NS, "variableIterator");
        for (Element v : XmlFile.children(it, null, "variable"))
            if (v.getAttribute("Name").equals(name))
                return new Variable(v, this);
        return null;
    }

    /** A new variable, not yet in the page definition (see addVariable). */
    public synchronized Variable createVariable() {
        return new Variable(getDocument().createElementNS(NS, "variable"), null);
    }

    public synchronized void addVariable(Variable variable) {
        getOrCreateVariablesIterator().appendChild(variable.getElement());
        variable.attach(this);
        save();
    }

    private Element executablesElement() {
        return XmlFile.getOrCreateChild(getDocument().getDocumentElement(), NS, "executables");
    }

    private List<ControlBinding> executables() {
        int gen = mFile.getGeneration();
        if (mExecutables == null || gen != mGeneration) {
            mExecutables = new ArrayList<ControlBinding>();
            List<String> cpxFactories =
                mApplication == null ? Collections.<String>emptyList() : mApplication.getDTFactoryClassNames();
            for (Element e : XmlFile.children(XmlFile.child(getDocument().getDocumentElement(), NS, "executables"),
                                              null, null)) {
                if (!(NS.equals(e.getNamespaceURI()) && "variableIterator".equals(XmlFile.localName(e))))
                    mExecutables.add(FactoryManager.getInstance().createExecutable(mTm, e, cpxFactories));
            }
            mGeneration = gen;
        }
        return mExecutables;
    }

    static boolean attached(Node n) {
        while (n != null && n.getNodeType() != Node.DOCUMENT_NODE)
            n = n.getParentNode();
        return n != null;
    }
}

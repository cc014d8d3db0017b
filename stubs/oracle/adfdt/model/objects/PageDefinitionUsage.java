// Stand-in for ADF design time's page definition usage (oracle.adfdt.model.objects): a DataBindings.cpx entry naming a page's page definition.
package oracle.adfdt.model.objects;

public class PageDefinitionUsage {
    private final String mId;
    private final String mPath;
    private final String mPagePath;

    /** id: usage id; path: dotted page definition name (package + name); pagePath: the page, e.g. /index.jspx. */
    public PageDefinitionUsage(String id, String path, String pagePath) {
        mId = id;
        mPath = path;
        mPagePath = pagePath;
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    public String getPagePath() {
        return mPagePath;
    }
}

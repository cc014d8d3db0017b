// Stand-in for ADF design time's transaction manager (oracle.adfdt.transaction): guards reads and edits of one page definition.
package oracle.adfdt.transaction;

import oracle.adfdt.model.objects.PageDefinition;

public class TransactionManager {
    private final PageDefinition mPageDefinition;

    public TransactionManager(PageDefinition pageDefinition) {
        mPageDefinition = pageDefinition;
    }

    public PageDefinition getPageDefinition() {
        return mPageDefinition;
    }

    /** Runs the task while holding the page definition's lock and returns its result. */
    public Object fetchUnderReadLock(FetchingTask task) {
        synchronized (mPageDefinition) {
            return task.run();
        }
    }
}

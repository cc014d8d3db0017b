// Stand-in for the XML model's named edit task (oracle.bali.xml.model.task): performTask inside one transaction, rolled back on failure.
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;

public abstract class FixedNameTransactionTask {
    private final String mName;

    public FixedNameTransactionTask(String taskName) {
        mName = taskName;
    }

    protected abstract void performTask(AbstractModel model) throws XmlCommitException;

    public void run(AbstractModel model) throws XmlCommitException {
        model.startTransaction(mName);
        boolean committed = false;
        try {
            performTask(model);
            model.commitTransaction();
            committed = true;
        } finally {
            if (!committed) {
                model.rollbackTransaction();
            }
        }
    }
}

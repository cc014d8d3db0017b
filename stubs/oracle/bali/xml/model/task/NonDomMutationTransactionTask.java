// Stand-in for the XML model's read-only task (oracle.bali.xml.model.task): performTask on the model without a transaction.
package oracle.bali.xml.model.task;

import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;

public abstract class NonDomMutationTransactionTask {
    protected abstract void performTask(AbstractModel model) throws XmlCommitException;

    public void run(AbstractModel model) throws XmlCommitException {
        performTask(model);
    }
}

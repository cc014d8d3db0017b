// Stand-in for ADF design time's fetching task (oracle.adfdt.transaction): a read done under a model's read lock.
package oracle.adfdt.transaction;

public interface FetchingTask {
    Object run();
}

// Stand-in for the IDE's progress runner (oracle.ide.dialogs): runs doWork on the calling thread, then finish.
package oracle.ide.dialogs;

public abstract class ProgressRunnable {
    private String mTitle;
    private String mMessage;
    private boolean mCancelable;

    public ProgressRunnable() {
    }

    protected abstract Object doWork() throws Exception;

    /** Called with doWork's result when it returned normally. */
    protected void finish(Object result) {
    }

    public void setTitle(String title) { mTitle = title; }
    public void setMessage(String message) { mMessage = message; }
    public void setCancelable(boolean cancelable) { mCancelable = cancelable; }

    /** Runs doWork, then finish(result); returns the result. A failure of doWork becomes a ProgressException. */
    public Object start(boolean modal) throws ProgressException {
        Object result;
        try {
            result = doWork();
        } catch (Exception e) {
            throw new ProgressException(e);
        }
        finish(result);
        return result;
    }
}

// Stand-in for the result of a Firebase task: a value or the exception that ended it.
package tasks;

public final class AsyncResult {

    private final Object result;
    private final Exception exception;

    public AsyncResult(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Object getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    // The task is already done, so the listener hears of it at once.
    public AsyncResult addOnCompleteListener(CompletionListener listener) {
        listener.onComplete(this);
        return this;
    }
}

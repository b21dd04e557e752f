// Stand-in for Firebase's completion listener of a task.
package tasks;

public interface CompletionListener {

    void onComplete(AsyncResult task);
}

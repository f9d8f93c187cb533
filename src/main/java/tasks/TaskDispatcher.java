/*
 * Pairs one task listener with the executor it runs on, plus a kind tag set by whichever
 * constructor was used. dispatch posts a runnable on that executor: complete listeners always,
 * failure listeners only when the task did not succeed, and success listeners only when it did.
 * TaskImpl calls dispatch directly if the task is already complete when the listener is
 * registered; otherwise it calls it from notifyListeners.
 */
package tasks;

import java.util.concurrent.Executor;

import listeners.ListenerRunnable;

import taskapi.CompleteListener;
import taskapi.FailureListener;
import taskapi.SuccessListener;

public final class TaskDispatcher {
    // 0: complete listener, 1: failure listener, 2: success listener
    public final int kind;
    /**
     * Per-dispatcher monitor; the success runnable holds it while calling the listener, so calls
     * to one listener never overlap.
     */
    public final Object lock;
    public final Object listener;
    public final Executor executor;

    public TaskDispatcher(Executor executor, CompleteListener listener) {
        this.kind = 0;
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    public TaskDispatcher(Executor executor, FailureListener listener) {
        this.kind = 1;
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    public TaskDispatcher(Executor executor, SuccessListener listener) {
        this.kind = 2;
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }

    public final void dispatch(TaskImpl task) {
        Executor executor = this.executor;
        switch (this.kind) {
            case 0:
                executor.execute(new ListenerRunnable(this, 28, task));
                return;
            case 1:
                // i() is true only when the task completed with no exception, so the failure
                // listener runs in every other state.
                if (!task.i()) {
                    executor.execute(new ListenerRunnable(this, 29, task));
                }
                return;
            default:
                if (task.i()) {
                    executor.execute(new TaskRunnable(this, 0, task));
                }
                return;
        }
    }
}

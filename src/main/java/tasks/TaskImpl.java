/*
 * Keeps task state under a single lock: a completion flag, result, exception and a list of pending
 * dispatchers. Each registration method wraps its listener in a TaskDispatcher, using the shared
 * TaskExecutors executor when none is given, then routes it through enqueueListener.
 * enqueueListener queues the dispatcher or, if the task is already complete, dispatches it at
 * once. notifyListeners dispatches every queued dispatcher and then drops the list.
 */
package tasks;

import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import taskapi.CompleteListener;
import taskapi.FailureListener;
import taskapi.SuccessListener;

public final class TaskImpl extends Task {
    public final Object lock = new Object();
    /**
     * Pending dispatchers in registration order; notifyListeners sets this to null after
     * dispatching them.
     */
    public ArrayList listeners = new ArrayList();
    public boolean completed;
    public Object result;
    public Exception exception;
    public boolean canceled;

    @Override
    public final TaskImpl a(Executor executor, CompleteListener listener) {
        enqueueListener(new TaskDispatcher(executor, listener));
        return this;
    }

    @Override
    public final TaskImpl b(Executor executor, FailureListener listener) {
        enqueueListener(new TaskDispatcher(executor, listener));
        return this;
    }

    @Override
    public final TaskImpl c(FailureListener listener) {
        Executor executor = TaskExecutors.instance.executor;
        enqueueListener(new TaskDispatcher(executor, listener));
        return this;
    }

    @Override
    public final TaskImpl d(Executor executor, SuccessListener listener) {
        enqueueListener(new TaskDispatcher(executor, listener));
        return this;
    }

    @Override
    public final TaskImpl e(SuccessListener listener) {
        Executor executor = TaskExecutors.instance.executor;
        enqueueListener(new TaskDispatcher(executor, listener));
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            return this.exception;
        }
    }

    @Override
    public final Object getResult() {
        Object obj;
        synchronized (this.lock) {
            if (this.exception != null) {
                // A failed task never returns a result; the stored exception is wrapped, so
                // callers get an unchecked error.
                throw new RuntimeException(this.exception);
            } else {
                obj = this.result;
            }
        }
        return obj;
    }

    @Override
    public final boolean h() {
        synchronized (this.lock) {
            return this.completed;
        }
    }

    @Override
    public final boolean i() {
        boolean z;
        synchronized (this.lock) {
            // Success means completed with no exception, so both an incomplete task and a failed
            // one give false.
            z = this.completed && this.exception == null;
        }
        return z;
    }

    public final void enqueueListener(TaskDispatcher dispatcher) {
        boolean shouldDispatch;
        // The check and the add happen under the same lock as notifyListeners, so each dispatcher
        // is either queued before notification or dispatched here. h() takes the same lock again,
        // which a reentrant Java monitor allows.
        synchronized (lock) {
            shouldDispatch = h();
            if (!shouldDispatch) {
                listeners.add(dispatcher);
            }
        }
        // Dispatching happens outside the lock, so the executor is not called while the task lock
        // is held.
        if (shouldDispatch) {
            dispatcher.dispatch(this);
        }
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            ArrayList arrayList = this.listeners;
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                TaskDispatcher dispatcher = (TaskDispatcher) obj;
                try {
                    // Unlike enqueueListener, this path dispatches while still holding the task
                    // lock.
                    dispatcher.dispatch(this);
                } catch (RuntimeException e) {
                    // An exception from one dispatcher ends the loop, so later dispatchers are
                    // skipped and the list is not cleared.
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.listeners = null;
        }
    }
}

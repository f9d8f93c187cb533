// Stand-in for a Kotlin coroutine continuation (a role that nothing constructs).
package continuation;

public interface SuspendedTask {
    void cancel(Throwable cause);

    void resumeWith(Object result);
}

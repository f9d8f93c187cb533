// Stand-in for a Google measurement internal type (a role that nothing constructs).
package measurement;

public abstract class SessionController {
    public Object hub;

    public abstract void checkWorkerThread();

    public abstract void checkInitialized();
}

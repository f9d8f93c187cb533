// Stand-in for a LiveData-style value holder (a role that nothing constructs).
package watchers;

public abstract class ValueWatcher {
    public Object lastValue;
    public Object target;

    public abstract void deliver(Object target, Object value);
}

// Stand-in for a Google Play services internal type (a role that nothing constructs).
package remotecall;

public interface RemoteInvoker {
    void accept(Object client, Object source);
}

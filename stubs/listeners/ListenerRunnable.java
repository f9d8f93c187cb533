// Stand-in for a Huawei HMF Tasks type (a role that nothing constructs).
package listeners;

public class ListenerRunnable implements Runnable {
    public ListenerRunnable(Object owner, int kind, Object subject) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}

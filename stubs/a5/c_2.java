// Stand-in for a Google Play services internal type (a role that nothing constructs).
package a5;

public class c_2 implements Runnable {
    public c_2(Object owner, int kind, Object subject) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}

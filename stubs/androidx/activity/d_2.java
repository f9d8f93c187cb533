// Stand-in for a shrunk androidx.activity lambda posted by the NavigationView drawer role (a role that nothing constructs).
package androidx.activity;

public final class d_2 implements Runnable {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}

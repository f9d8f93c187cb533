// Stand-in for the Kotlin bound method reference base class (a role that nothing constructs).
package runtime;

public abstract class MethodReference {
    public final Object boundReceiver;

    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
        // Only the receiver is kept; Kotlin's also stores the owner, name and signature.
        this.boundReceiver = receiver;
    }
}

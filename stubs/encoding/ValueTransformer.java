// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package encoding;

public interface ValueTransformer {
    Object apply(Object value);
}

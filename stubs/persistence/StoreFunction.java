// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package persistence;

public interface StoreFunction {
    Object apply(Object value);
}

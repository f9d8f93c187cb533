// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package inject;

public interface InstanceSupplier {
    Object get();
}

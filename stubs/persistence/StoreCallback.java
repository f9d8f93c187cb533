// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package persistence;

public interface StoreCallback {
}

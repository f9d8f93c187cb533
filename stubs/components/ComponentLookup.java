// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package components;

public interface ComponentLookup {
}

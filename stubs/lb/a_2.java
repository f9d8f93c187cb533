// Stand-in for a Firebase transport internal type under a shrunk name (a role that nothing constructs).
package lb;

public interface a_2 {
    Object get();
}

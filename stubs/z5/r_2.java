// Stand-in for a Volley listener under a shrunk name (a role that nothing constructs).
package z5;

public interface r_2 {
    void b(Object response);
}

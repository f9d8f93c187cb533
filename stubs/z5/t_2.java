// Stand-in for a Volley request queue under a shrunk name (a role that nothing constructs).
package z5;

public class t_2 {
}

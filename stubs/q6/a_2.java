// Stand-in for a Firebase transport internal type under a shrunk name (a role that nothing constructs).
package q6;

public class a_2 {
}

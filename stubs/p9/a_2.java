// Stand-in for a Firebase transport internal type under a shrunk name (a role that nothing constructs).
package p9;

public class a_2 {
}

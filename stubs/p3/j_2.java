// Stand-in for a Firebase transport internal type under a shrunk name (a role that nothing constructs).
package p3;

public class j_2 {
}

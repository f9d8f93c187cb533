// Stand-in for a Firebase transport internal type under a shrunk name (a role that nothing constructs).
package p3;

public class a_2 {
    public static a_2 f;
}

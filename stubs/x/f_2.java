// Stand-in for the constraintlayout solver variable under a shrunk name (a role that nothing constructs).
package x;

public class f_2 {
    public float[] h;
}

// Stand-in for a Firebase transport internal type under a shrunk name (a role that nothing constructs).
package p3;

public class h_2 {
    public h_2(p9.a_2 clock, q6.a_2 uptimeClock, a_2 config, j_2 store, lb.a_2 clientProvider) {
    }
}

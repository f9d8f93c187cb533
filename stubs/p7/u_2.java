// Stand-in for the Google UMP consent request parameters.
package p7;

public class u_2 {
    public u_2(int kind) {
    }
}

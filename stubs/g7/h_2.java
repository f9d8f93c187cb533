// Stand-in for the Google Play Billing product details params builder (b: product details, c: offer token).
package g7;

public class h_2 {
    public Object b;
    public Object c;

    public h_2(char unused, int kind) {
    }
}

// Stand-in for the immutable list factory of the Google Play Billing library.
package r8;

public class w_2 {
    /**
     * This returns a mutable ArrayList, unlike the library's immutable list, which rejects
     * changes.
     */
    public static h0_2 M(Object element) {
        final h0_2 list = new h0_2();
        list.add(element);
        return list;
    }
}

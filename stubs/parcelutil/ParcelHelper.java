// Stand-in for a Google Play services internal type (a role that nothing constructs).
package parcelutil;

public final class ParcelHelper {
    public static int marker;
}

// Stand-in for the Google Play Billing library's immutable list factory.
package collect;

public class ImmutableCollections {
    public static ImmutableList of(Object element) {
        final ImmutableList list = new ImmutableList();
        list.add(element);
        return list;
    }
}

// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package contexts;

import delivery.NavigationHolder;

public class DeliveryContext {
    public static NavigationHolder builder() {
        throw new UnsupportedOperationException();
    }
}

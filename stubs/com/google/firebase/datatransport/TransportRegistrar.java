// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package com.google.firebase.datatransport;

import components.ComponentLookup;

public class TransportRegistrar {
    public static Object a(ComponentLookup lookup) {
        throw new UnsupportedOperationException();
    }

    public static Object b(ComponentLookup lookup) {
        throw new UnsupportedOperationException();
    }

    public static Object c(ComponentLookup lookup) {
        throw new UnsupportedOperationException();
    }
}

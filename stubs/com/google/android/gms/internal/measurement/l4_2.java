// Stand-in for a Google measurement internal flag.
package com.google.android.gms.internal.measurement;

public class l4_2 {
    public static Object g;

    public l4_2(Object owner, String name, Object value, int type) {
    }
}

// Stand-in for the immutable list of the Google Play Billing library.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;

public class r_2 extends ArrayList<Object> {
    public static final p_2 b = new p_2();
}

// Stand-in for the empty immutable list of the Google Play Billing library.
package com.google.android.gms.internal.play_billing;

public class v_2 {
    public static final r_2 e = new r_2();
}

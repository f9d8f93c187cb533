// Stand-in for a Google Play Billing internal no-op marker.
package com.google.android.gms.internal.play_billing;

public class p_2 {
}

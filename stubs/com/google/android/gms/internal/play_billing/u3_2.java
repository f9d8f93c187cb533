// Stand-in for a Google Play Billing internal log entry.
package com.google.android.gms.internal.play_billing;

public class u3_2 {
}

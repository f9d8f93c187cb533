// Stand-in for a Google Mobile Ads internal constant (a role of SubscriptionBillingManager that nothing constructs).
package com.google.android.gms.internal.ads;

public class mt1 {
    public static Object c;
}

// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package com.google.android.gms.internal.ads;

public class cr1 {
}

// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package com.google.android.gms.internal.ads;

public class a11 {
    public int a;
    public String b;
}

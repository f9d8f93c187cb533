// Stand-in for a Google Mobile Ads internal offline signal store.
package com.google.android.gms.internal.ads;

public class gp0 {
    public Object b;
    public Object c;
    public Object d;
}

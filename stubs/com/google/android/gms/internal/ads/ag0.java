// Stand-in for a Google Mobile Ads internal signals collector.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public class ag0 {
    public static SparseArray<ri> h = new SparseArray<>();
    public Object a;
    public Object b;
    public int g;
}

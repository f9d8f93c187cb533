// Stand-in for the Google Mobile Ads version info.
package com.google.android.gms.ads.internal.util.client;

public class VersionInfoParcel {
    public int b;
    public int c;
    public boolean d;
}

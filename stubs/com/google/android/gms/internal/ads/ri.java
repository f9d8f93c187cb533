// Stand-in for a Google Mobile Ads internal network type enum.
package com.google.android.gms.internal.ads;

public enum ri {
    UNSPECIFIED
}

// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package com.google.android.gms.internal.ads;

public class sv {
    public final String e;
    public final long f;

    public sv(String json, long lastUpdateMs) {
        this.e = json;
        this.f = lastUpdateMs;
    }
}

// Stand-in for a Google Mobile Ads internal clearcut logger.
package com.google.android.gms.internal.ads;

public class hi {
    public boolean c;
    public em1 b;

    public void a(ue modifier) {
    }

    public void b(int eventId) {
    }
}

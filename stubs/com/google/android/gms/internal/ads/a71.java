// Stand-in for a Google Mobile Ads internal callback (a role of AnalyticsReporter that nothing constructs).
package com.google.android.gms.internal.ads;

public interface a71 {
    Object a(Object obj);
}

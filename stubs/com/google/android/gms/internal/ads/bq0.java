// Stand-in for a Google Mobile Ads internal future callback (a role of AnalyticsReporter that nothing constructs).
package com.google.android.gms.internal.ads;

public interface bq0 {
    void f(Object obj);

    void j(Throwable error);
}

// Stand-in for a Google Mobile Ads internal proto parse exception.
package com.google.android.gms.internal.ads;

public class qm1 extends Exception {
}

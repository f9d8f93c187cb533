// Stand-in for the Google UMP internal consent information provider.
package com.google.android.gms.internal.consent_sdk;

public class d7_2 {
    public w2_2 o() {
        return new w2_2();
    }
}

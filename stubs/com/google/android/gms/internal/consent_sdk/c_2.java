// Stand-in for the Google UMP internal component holder.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class c_2 {
    public Object h = new d7_2();

    public static c_2 v(Context context) {
        return new c_2();
    }
}

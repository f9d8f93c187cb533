// Stand-in for the Google Play Billing internal logger: messages go to the Android log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public class t_2 {
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}

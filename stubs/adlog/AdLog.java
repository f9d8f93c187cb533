// Stand-in for the Google Mobile Ads internal logger: messages go to the Android log.
package adlog;

import android.util.Log;

public class AdLog {
    public static void error(String message) {
        Log.e("Ads", message);
    }

    public static void error(Throwable error, String message) {
        Log.e("Ads", message, error);
    }
}

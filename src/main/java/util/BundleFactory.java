/*
 * Small helpers: wraps one string in a new Bundle, and joins two labelled numbers into one string.
 */
package util;

import android.os.Bundle;

public final class BundleFactory {

    public static Bundle create(String key, String value) {
        final Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String join(int first, String firstLabel, int second, String secondLabel) {
        // Each label precedes its number: join(3, "a", 5, "b") gives "a3b5".
        return firstLabel + first + secondLabel + second;
    }
}

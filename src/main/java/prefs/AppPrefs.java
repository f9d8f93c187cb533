/*
 * Returns the app's default SharedPreferences.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Preferencias de la app: las por defecto del paquete, donde también quedan las claves IABTCF_.
 */
public final class AppPrefs {

    /**
     * Uses the application context, so every caller gets the same default preferences file
     * whatever context it passes.
     */
    public static SharedPreferences getPreferences(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext());
    }
}

/*
 * Applies a chosen theme by storing it and restarting the screen.
 */
package appearance;

import android.content.Context;

import brivorio.miradio.activities.ActivityApariencia;

import prefs.AppPrefs;

import settings.AppSettings;

/**
 * Guarda el tema elegido (1..20) y vuelve a crear la pantalla para que ThemedActivity lo aplique.
 */
public final class ThemeApplier {

    public static void applyTheme(final ActivityApariencia activity, final AppSettings settings, final int theme) {
        final Context context = activity.getApplicationContext();
        // The value is set in memory first, because the asynchronous apply() below may not have
        // reached disk when the recreated activity reads the theme.
        settings.themeIndex = theme;
        AppPrefs.getPreferences(context).edit().putInt("AparienciaIndexTema", theme).apply();
        // Recreating the activity makes its theme setup run again with the new index.
        activity.recreate();
    }
}

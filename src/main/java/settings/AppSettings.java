/*
 * Holds the app settings as in-memory copies of preferences. Each getter loads its preference
 * once, on the first call after the field is still null or -1, and later calls return the cached
 * value. Setters update the field and write the preference with apply, which commits in the
 * background. Stations are stored as JSON through JsonParser. AppConfig.isUpdateDue reads and
 * fills lastUpdate in the same way.
 */
package settings;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import app.model.Station;
import json.JsonParser;
import prefs.AppPrefs;

/**
 * Ajustes de la app. Cada campo guarda en memoria el valor de una preferencia: null (o -1) hasta
 * que se lee por primera vez, y quien lo cambia escribe también la preferencia.
 */
public final class AppSettings {

    /**
     * The shared instance, created on the first getInstance call.
     */
    public static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) instance = new AppSettings();
        return instance;
    }

    // Interfaz
    public Boolean gridMode;
    public Boolean startInFavorites;
    public Integer themeIndex;
    public Integer backgroundIndex;

    // Reproducción
    public Boolean autoStop;
    public Boolean mobileData;
    public Boolean id3Metadata;
    public Boolean saveImages;
    public Boolean useAudioFocus;
    public Boolean serviceStoppedOk;
    public Station lastStation;

    // Despertador
    public Station alarmStation;
    public Integer alarmVolume;
    public Boolean gradualAlarmVolume;
    public Boolean alarmScheduled;
    /**
     * -1 means not yet read; once read it holds DespertadorHora, or 0 when unset.
     */
    public long alarmTime = -1L;
    public String specificDays;

    // Favoritas y listas
    public Boolean pendingFavorite;
    public Station pendingStation;
    /**
     * Filled by AppConfig.isUpdateDue from UltActualizacion.
     */
    public long lastUpdate = -1L;

    // Valoración, suscripción y consentimiento
    public long installDate = -1L;
    public long launchCount = -1L;
    public long noRateDate = -1L;
    public Boolean noShowAgain;
    public Boolean subscribed;
    public long readFailureTime = -1L;
    public Boolean consentUpdated;

    public boolean isGridView(Context ctx) {
        if (gridMode == null) gridMode = AppPrefs.getPreferences(ctx).getBoolean("InterfazModoGrid", false);
        return gridMode;
    }

    public boolean startInFavorites(Context ctx) {
        if (startInFavorites == null) startInFavorites = AppPrefs.getPreferences(ctx).getBoolean("IniciarEnFavoritos", false);
        return startInFavorites;
    }

    public int getThemeIndex(Context ctx) {
        // Defaults to theme 5 when never set.
        if (themeIndex == null) themeIndex = AppPrefs.getPreferences(ctx).getInt("AparienciaIndexTema", 5);
        return themeIndex;
    }

    public int getBackgroundIndex(Context ctx) {
        // Defaults to background 1, the light one.
        if (backgroundIndex == null) backgroundIndex = AppPrefs.getPreferences(ctx).getInt("AparienciaIndexFondo", 1);
        return backgroundIndex;
    }

    /** Fondo 1 es el claro; cualquier otro usa los temas _OSCURO. */
    public int getNightMode(Context ctx) {
        // Example: background 2 gives MODE_NIGHT_YES.
        return getBackgroundIndex(ctx) == 1 ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES;
    }

    public boolean isAutoStop(Context ctx) {
        if (autoStop == null) autoStop = AppPrefs.getPreferences(ctx).getBoolean("AutoStop", true);
        return autoStop;
    }

    /** El interruptor "solo Wi-Fi" se guarda con la clave DatosMoviles. */
    public boolean isWifiOnly(Context ctx) {
        if (mobileData == null) mobileData = AppPrefs.getPreferences(ctx).getBoolean("DatosMoviles", false);
        return mobileData;
    }

    public boolean showStreamMetadata(Context ctx) {
        if (id3Metadata == null) id3Metadata = AppPrefs.getPreferences(ctx).getBoolean("ID3Metadata", true);
        return id3Metadata;
    }

    public boolean isSaveImages(Context ctx) {
        if (saveImages == null) saveImages = AppPrefs.getPreferences(ctx).getBoolean("GuardarImagenes", true);
        return saveImages;
    }

    /**
     * Disk caching is off exactly when image saving is off; ImageCache checks this on each load.
     */
    public boolean isImageCacheDisabled(Context ctx) {
        return !isSaveImages(ctx);
    }

    public boolean isUseAudioFocus(Context ctx) {
        if (useAudioFocus == null) useAudioFocus = AppPrefs.getPreferences(ctx).getBoolean("UsarAudioFocus", true);
        return useAudioFocus;
    }

    /**
     * The stored value is missing or unparseable when parse returns null. The field then stays
     * null and every call reads the preference again until a station is saved.
     */
    public Station getLastStation(Context ctx) {
        if (lastStation == null)
            lastStation = (Station) new JsonParser().parse(AppPrefs.getPreferences(ctx).getString("UltimaEmisora", null));
        return lastStation;
    }

    public void saveLastStation(Context ctx, Station station) {
        lastStation = station;
        // A null station stores a null string, which removes the key, so the next read gives null.
        AppPrefs.getPreferences(ctx).edit().putString("UltimaEmisora", station == null ? null : new JsonParser().toJson(station)).apply();
    }

    /**
     * Reads the alarm station from pref_emisoraAlarma and caches it as alarmStation.
     */
    public Station getStation(Context ctx) {
        if (alarmStation == null)
            alarmStation = (Station) new JsonParser().parse(AppPrefs.getPreferences(ctx).getString("pref_emisoraAlarma", null));
        return alarmStation;
    }

    /**
     * Defaults to 50 when never set.
     */
    public int getVolume(Context ctx) {
        if (alarmVolume == null) alarmVolume = AppPrefs.getPreferences(ctx).getInt("VolumenDespertador", 50);
        return alarmVolume;
    }

    public boolean isAlarmScheduled(Context ctx) {
        if (alarmScheduled == null) alarmScheduled = AppPrefs.getPreferences(ctx).getBoolean("DespertadorActivo", false);
        return alarmScheduled;
    }

    /**
     * Also used as the cached value, so a missing preference yields 0.
     */
    public long getAlarmTime(Context ctx) {
        if (alarmTime == -1L) alarmTime = AppPrefs.getPreferences(ctx).getLong("DespertadorHora", 0L);
        return alarmTime;
    }

    /**
     * Like getLastStation, this stays null and rereads while nothing valid is stored.
     */
    public Station getPendingStation(Context ctx) {
        if (pendingStation == null)
            pendingStation = (Station) new JsonParser().parse(AppPrefs.getPreferences(ctx).getString("EmisoraPendienteFavorito", null));
        return pendingStation;
    }

    /**
     * Caches and stores the station for later use through getPendingStation.
     */
    public void queuePending(Context ctx, Station station) {
        pendingStation = station;
        AppPrefs.getPreferences(ctx).edit().putString("EmisoraPendienteFavorito", new JsonParser().toJson(station)).apply();
    }

    /**
     * Stores the flag under NoMostrarMas and caches it in noShowAgain.
     */
    public void setRated(Context ctx, boolean rated) {
        noShowAgain = rated;
        AppPrefs.getPreferences(ctx).edit().putBoolean("NoMostrarMas", rated).apply();
    }

    /**
     * Stores the time under FechaNoMostrarValorarApp and caches it in noRateDate.
     */
    public void setRatingTime(Context ctx, long time) {
        noRateDate = time;
        AppPrefs.getPreferences(ctx).edit().putLong("FechaNoMostrarValorarApp", time).apply();
    }

    /**
     * Defaults to not subscribed.
     */
    public boolean isSubscribed(Context ctx) {
        if (subscribed == null) subscribed = AppPrefs.getPreferences(ctx).getBoolean("SuscripcionActiva", false);
        return subscribed;
    }

    /**
     * Updates the cache immediately, so isSubscribed reflects the change before the background
     * write finishes.
     */
    public void setSubscriptionActive(Context ctx, boolean active) {
        subscribed = active;
        AppPrefs.getPreferences(ctx).edit().putBoolean("SuscripcionActiva", active).apply();
    }
}

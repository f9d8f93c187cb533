/*
 * Handles six settings switches on the configuration screen, chosen by index 0–4 or any other
 * value. Each branch works in the same order. It sets the matching field on the shared AppSettings
 * instance, stores the boolean under its preference key and sends AnalyticsReporter a user
 * property of "Si" or "No". Three branches add a side effect. The metadata switch broadcasts a
 * notification update, the image switch clears cached images when turned off, and the last branch
 * broadcasts the audio focus choice.
 */
package app.ui.controls;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import java.io.File;

import app.analytics.AnalyticsReporter;
import config.AppConfig;
import images.ImageCache;
import brivorio.miradio.activities.ActivityConfiguracion;
import prefs.AppPrefs;
import settings.AppSettings;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final ActivityConfiguracion activity;

    public SettingsSwitchListener(ActivityConfiguracion activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int index = this.index;
        // Analytics value for off; on is sent as "Si".
        String no = "No";
        Context activity = this.activity;
        switch (index) {
            case 0: {
                int state = ActivityConfiguracion.state;
                AppSettings settings = AppSettings.getInstance();
                Context applicationContext = activity.getApplicationContext();
                settings.autoStop = isChecked;
                AppPrefs.getPreferences(applicationContext).edit().putBoolean("AutoStop", isChecked).apply();
                String value = isChecked ? "Si" : no;
                AnalyticsReporter.getInstance(applicationContext).setUserProperty("AutoStop", value);
                return;
            }
            case 1: {
                int state = ActivityConfiguracion.state;
                AppSettings settings = AppSettings.getInstance();
                Context applicationContext = activity.getApplicationContext();
                settings.startInFavorites = isChecked;
                AppPrefs.getPreferences(applicationContext).edit().putBoolean("IniciarEnFavoritos", isChecked).apply();
                String value = isChecked ? "Si" : no;
                AnalyticsReporter.getInstance(applicationContext).setUserProperty("InicioFavoritos", value);
                return;
            }
            case 2: {
                int state = ActivityConfiguracion.state;
                AppSettings settings = AppSettings.getInstance();
                Context applicationContext = activity.getApplicationContext();
                settings.mobileData = isChecked;
                // The preference key and the analytics property name are separate strings, and
                // here they differ (DatosMoviles and SoloWiFi), so renaming one leaves the other
                // unchanged.
                AppPrefs.getPreferences(applicationContext).edit().putBoolean("DatosMoviles", isChecked).apply();
                String value = isChecked ? "Si" : no;
                AnalyticsReporter.getInstance(applicationContext).setUserProperty("SoloWiFi", value);
                return;
            }
            case 3: {
                int state = ActivityConfiguracion.state;
                AppSettings settings = AppSettings.getInstance();
                Context applicationContext = activity.getApplicationContext();
                settings.id3Metadata = isChecked;
                AppPrefs.getPreferences(applicationContext).edit().putBoolean("ID3Metadata", isChecked).apply();
                String value = isChecked ? "Si" : no;
                AnalyticsReporter.getInstance(applicationContext).setUserProperty("Metadata", value);
                // The broadcast is limited to this package and carries App_Flavor, so a receiver
                // can ignore broadcasts from another flavor, as FlavorBroadcastReceiver does.
                activity.sendBroadcast(new Intent("Servicio.Actualizar.Notificacion").setPackage(activity.getPackageName())
                        .putExtra("Extra", "Notificacion.Origen.Configuracion.Metadata")
                        .putExtra("App_Flavor", AppConfig.getFlavor()));
                return;
            }
            case 4: {
                int state = ActivityConfiguracion.state;
                AppSettings settings = AppSettings.getInstance();
                Context applicationContext = activity.getApplicationContext();
                settings.saveImages = isChecked;
                AppPrefs.getPreferences(applicationContext).edit().putBoolean("GuardarImagenes", isChecked).apply();
                String value = isChecked ? "Si" : no;
                AnalyticsReporter.getInstance(applicationContext).setUserProperty("GuardarImagenes", value);
                // Only turning the switch off deletes anything; turning it on keeps existing
                // files.
                if (!isChecked) {
                    // Clear the in-memory cache and the stored image files
                    ImageCache.getInstance(activity.getApplicationContext()).cacheHolder.cache.clear();
                    ImageCache imageCache = ImageCache.getInstance(activity.getApplicationContext());
                    // listFiles returns null when the folder is missing or unreadable, which the
                    // check below covers. Only direct entries are deleted, File.delete does not
                    // remove a non-empty subfolder, and its result is ignored.
                    File[] files = new File(((Context) imageCache.context).getFilesDir(), "/Imagenes").listFiles();
                    if (files != null) {
                        for (File file : files) {
                            file.delete();
                        }
                    }
                }
                return;
            }
            // Any index above 4 lands here and stores the audio focus choice.
            default: {
                int state = ActivityConfiguracion.state;
                AppSettings settings = AppSettings.getInstance();
                Context applicationContext = activity.getApplicationContext();
                settings.useAudioFocus = isChecked;
                AppPrefs.getPreferences(applicationContext).edit().putBoolean("UsarAudioFocus", isChecked).apply();
                String value = isChecked ? "Si" : no;
                AnalyticsReporter.getInstance(applicationContext).setUserProperty("UsarAudioFocus", value);
                activity.sendBroadcast(new Intent("Servicio.Notificar.Usar.AudioFocus").setPackage(activity.getPackageName())
                        .putExtra("App_Flavor", AppConfig.getFlavor()));
                return;
            }
        }
    }
}

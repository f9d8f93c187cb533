/*
 * Opens the appearance, settings, troubleshooting and privacy screens through Robolectric and
 * checks that clicks write preferences, send broadcasts and start system screens. setUp nulls the
 * settings singleton, binds Reproductor to a PlayerBinder built with null, and resets the static
 * ThemedActivity.themeChanged flag. The generic open helper builds any screen from an explicit
 * intent and runs it through setup. The troubleshooting test changes the shadow power and
 * connectivity state and then pauses and resumes the same controller, so the screen checks again
 * without being rebuilt.
 */
package brivorio.miradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.ui.controls.ThemedActivity;
import app.playback.PlayerBinder;
import images.ImageCache;
import brivorio.miradio.R;
import brivorio.miradio.servicio.Reproductor;
import prefs.AppPrefs;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppSettings.instance = null;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Reproductor.class), new PlayerBinder(null));
        // The flag is static and stays true after a theme change, so each test starts from false.
        ThemedActivity.themeChanged = false;
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> screen) {
        // setup runs create, start and resume, so views and listeners are ready when the helper
        // returns.
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup();
    }

    @Test
    public void themeChoiceIsStoredAndAppliedToTheScreens() {
        final ActivityApariencia activity = open(ActivityApariencia.class).get();
        // The third theme image stores index 3; the black background button stores background
        // index 2.
        activity.theme03Image.performClick();
        assertEquals(3, AppPrefs.getPreferences(app).getInt("AparienciaIndexTema", 0));
        assertTrue(ThemedActivity.themeChanged);
        activity.blackBackgroundButton.performClick();
        assertEquals(2, AppPrefs.getPreferences(app).getInt("AparienciaIndexFondo", 0));

        final TypedValue primary = new TypedValue();
        // A screen opened after the choice resolves its colorPrimary from the stored theme.
        open(ActivityConfiguracion.class).get().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(app.getColor(R.color.TEMA_03_PRIMARY), primary.data);
    }

    @Test
    public void settingsSwitchesWriteTheirPreferences() throws Exception {
        // An image file is placed where cached images live, so switching image saving off can be
        // seen deleting it at the end.
        final File logo = new File(ImageCache.getInstance(app).context.getFilesDir(), "Imagenes/logo.png");
        logo.getParentFile().mkdirs();
        logo.createNewFile();
        final ActivityConfiguracion activity = open(ActivityConfiguracion.class).get();
        // The two arrays run in parallel: each switch id writes the key at the same index.
        final int[] ids = {R.id.sbAutoStop, R.id.sbInicioFavoritos, R.id.sbWifi, R.id.sbMetadata, R.id.sbGuardarImagenes, R.id.sbUsarAudioFocus};
        final String[] keys = {"AutoStop", "IniciarEnFavoritos", "DatosMoviles", "ID3Metadata", "GuardarImagenes", "UsarAudioFocus"};
        for (int i = 0; i < ids.length; i++) {
            final TextView toggle = activity.findViewById(ids[i]);
            final boolean before = ((android.widget.Checkable) toggle).isChecked();
            toggle.performClick();
            // getBoolean falls back to the old state, so a key the click never wrote fails the
            // assertion, which expects the flipped value.
            assertEquals(keys[i], !before, AppPrefs.getPreferences(app).getBoolean(keys[i], before));
        }
        final List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Broadcasts follow the array order: the audio focus toggle sends the last one, and the
        // metadata toggle's notice sits just before it.
        assertEquals("Servicio.Notificar.Usar.AudioFocus", sent.get(sent.size() - 1).getAction());
        assertEquals("Notificacion.Origen.Configuracion.Metadata", sent.get(sent.size() - 2).getStringExtra("Extra"));
        assertFalse("saving images went off", logo.exists());
    }

    @Test
    public void troubleshootingDetectsRestrictions() {
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), false);
        // Battery optimisation stays on and background data is restricted, so both fix buttons
        // must appear.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        final ActivityController<ActivityProblemas> controller = open(ActivityProblemas.class);
        final ActivityProblemas activity = controller.get();
        assertEquals(View.VISIBLE, activity.botonSolucionarBateria.getVisibility());
        assertEquals(View.VISIBLE, activity.botonSolucionarDatos.getVisibility());
        assertEquals(app.getString(R.string.txtRestriccionDatosError), activity.restriccionesDatos.getText().toString());
        activity.botonSolucionarBateria.performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED);
        // Pause then resume makes the screen check the lifted restrictions again on the same
        // activity instance.
        controller.pause().resume();
        assertEquals(View.GONE, activity.botonSolucionarBateria.getVisibility());
        assertEquals(View.GONE, activity.botonSolucionarDatos.getVisibility());
        assertEquals(app.getString(R.string.txtSinProblemas), activity.textoRestriccionesBateria.getText().toString());
    }

    @Test
    public void privacyShowsThePolicyWithLinks() {
        final TextView analytics = open(ActivityPrivacidad.class).get().findViewById(R.id.privacidad_Analytics);
        assertTrue(analytics.getMovementMethod() instanceof LinkMovementMethod);
        final Spanned text = (Spanned) analytics.getText();
        // The analytics paragraph must carry exactly one link, and a LinkMovementMethod so the
        // link can be tapped.
        assertEquals(1, text.getSpans(0, text.length(), URLSpan.class).length);
    }
}

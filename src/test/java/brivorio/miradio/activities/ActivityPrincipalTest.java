/*
 * Robolectric tests of ActivityPrincipal: splash, tabs, header icons, side-menu items, dialogs,
 * broadcast receivers, the rating prompt, the theme and the troubleshooting entry. Before each
 * test, the splash flags are cleared with a start time three seconds back, and the settings and
 * favourites singletons are dropped. One featured station is added and the player service is
 * bound. launch() creates the activity and runs four seconds of looper time. closeMenuWith taps a
 * drawer item between opening and closing the drawer, and returns the next started activity.
 */
package brivorio.miradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.favorites.FavoritesManager;
import app.model.Station;
import brivorio.miradio.AppLauncher;
import brivorio.miradio.R;
import brivorio.miradio.global.SesionApp;
import com.google.android.gms.internal.measurement.e5_2;
import config.AppConfig;
import json.JsonParser;
import prefs.AppPrefs;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ActivityPrincipalTest {

    @Before
    public void setUp() {
        ActivityPrincipal.splashFinished.set(false);
        ActivityPrincipal.splashPosted.set(false);
        // Three seconds ago lets the splash finish during launch; a test that needs the splash up
        // moves this forward.
        ActivityPrincipal.splashStartTime.set(System.currentTimeMillis() - 3000);
        AppSettings.instance = null;
        FavoritesManager.instance = null;
        final Station station = new Station();
        station.code = "1";
        station.name = "Radio Uno";
        station.url = "";
        station.cookie = "";
        // This single station, code "1" named "Radio Uno", is the only list entry; its url and
        // cookie are empty strings.
        FavoritesManager.getInstance().featured.add(station);
        // Binding is prepared before launch so that the activity's player field can be filled.
        AppLauncher.startPlayerService();
    }

    private ActivityPrincipal launch() {
        final ActivityPrincipal activity = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    private Intent closeMenuWith(ActivityPrincipal activity, View item) {
        // Passing false skips the drawer animation.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        item.performClick();
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started no activity.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashThenTabsAndPlayerService() {
        // A start one minute ahead keeps the splash up through the four seconds of launch. Moving
        // it three seconds back lets one more second finish it.
        ActivityPrincipal.splashStartTime.set(System.currentTimeMillis() + 60000);
        final ActivityPrincipal activity = launch();
        assertFalse(ActivityPrincipal.splashFinished.get());
        ActivityPrincipal.splashStartTime.set(System.currentTimeMillis() - 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ActivityPrincipal.splashFinished.get());
        // Two tabs in the featured-only flavour, three otherwise.
        assertEquals(AppConfig.isFeaturedOnly() ? 2 : 3, activity.tabLayout.getTabCount());
        assertEquals(activity.getString(R.string.msjDestacadas), activity.tabLayout.getTabAt(0).getText());
        assertEquals(View.VISIBLE, activity.tabLayout.getVisibility());
        assertNotNull(activity.player);
    }

    @Test
    public void headerIcons() {
        final ActivityPrincipal activity = launch();
        // The view-mode icon switches the grid preference on.
        activity.viewModeIcon.performClick();
        assertTrue(AppPrefs.getPreferences(activity).getBoolean("InterfazModoGrid", false));
        activity.searchIcon.performClick();
        assertEquals(ActivityBuscador.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.alarmIcon.performClick();
        assertEquals(e5_2.A(activity.getApplicationContext()), ShadowToast.getTextOfLatestToast());
        // The remove-ads icon is hidden in this setup.
        assertEquals(View.GONE, activity.removeAdsIcon.getVisibility());
        ((SesionApp) activity.getApplication()).lastCheckMillis = System.currentTimeMillis() + 90500;
        // With lastCheckMillis 90500 ms (1 min 30.5 s) ahead, the dialog's remaining time is
        // expected to begin with "01:".
        activity.sleepTimerIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView left = activity.sleepTimerDialog.getDialog().findViewById(R.id.txtTiempoRestante);
        assertTrue(left.getText().toString().startsWith("01:"));
    }

    @Test
    public void sideMenuShareRateAndRequest() {
        final ActivityPrincipal activity = launch();
        final Intent share = closeMenuWith(activity, activity.shareButton);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent carrying the text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        final Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Escucha las emisoras de España con Mi Radio\nmarket://details?id=brivorio.miradio", send.getStringExtra(Intent.EXTRA_TEXT));
        final Intent rate = closeMenuWith(activity, activity.rateButton);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(AppConfig.getRatingUrl(activity), rate.getDataString());
        assertEquals(Intent.ACTION_SENDTO, closeMenuWith(activity, activity.requestStationButton).getAction());
        // With checkActivities on, starting an activity that no app resolves fails, so the station
        // request falls back to the no-email-client toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        closeMenuWith(activity, activity.requestStationButton);
        assertEquals(activity.getString(R.string.noHayClientesCorreo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sideMenuUpdateStationsShowsCancelableDialog() {
        final ActivityPrincipal activity = launch();
        // Updating stations opens a cancelable dialog and starts a list load.
        closeMenuWith(activity, activity.updateStationsButton);
        assertTrue(activity.updateDialog.isCancelable());
        assertNotNull(FavoritesManager.getInstance().loadTask);
    }

    @Test
    public void debugInfoOnlyOnTheTenthTap() {
        final ActivityPrincipal activity = launch();
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // Nine taps open nothing, so the page index stays 0.
        for (int i = 0; i < 9; i++) {
            activity.debugInfoButton.performClick();
        }
        assertEquals(0, activity.indicePagina);
        // The tenth tap opens the debug dialog, which counts the one featured station.
        closeMenuWith(activity, activity.debugInfoButton);
        final TextView stations = activity.dialogoSeleccion.getDialog().findViewById(R.id.txtNumEmisorasDestacadas);
        assertEquals("1", stations.getText().toString());
    }

    @Test
    public void trackInfoOfThePlayingStation() {
        final ActivityPrincipal activity = launch();
        // The broadcast carries the station as JSON together with the app flavour. The receiver
        // shows the station's name, and tapping the message text opens the track info dialog.
        activity.sendBroadcast(new Intent("Activity.Reproducir.Emisora").setPackage(activity.getPackageName())
                .putExtra("Extra", new JsonParser().toJson(FavoritesManager.getInstance().featured.get(0)))
                .putExtra("App_Flavor", AppConfig.getFlavor()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Radio Uno", activity.messageText.getText().toString());
        activity.messageText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final TextView name = activity.trackInfoDialog.getDialog().findViewById(R.id.txtTrackInfoLineaEmisora);
        assertEquals("Radio Uno", name.getText().toString());
    }

    private ActivityPrincipal launchWithRating(String button) {
        // A run count of 14 makes the rating dialog appear at launch.
        AppPrefs.getPreferences(RuntimeEnvironment.getApplication()).edit().putLong("ContEjecuciones", 14).commit();
        final ActivityPrincipal activity = launch();
        assertTrue(activity.ratingDialog.getDialog().isShowing());
        // "later" taps the neutral button and anything else the negative one; either way, nothing
        // stays pending.
        activity.ratingDialog.getDialog().findViewById(button.equals("later") ? R.id.dialog_button_neutral : R.id.dialog_button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.ratingPending);
        return activity;
    }

    @Test
    public void ratingDialogLaterAsksAgain() {
        final ActivityPrincipal activity = launchWithRating("later");
        assertFalse(AppPrefs.getPreferences(activity).getBoolean("NoMostrarMas", false));
        // Later leaves NoMostrarMas unset and the run count at 14.
        assertEquals(14, AppPrefs.getPreferences(activity).getLong("ContEjecuciones", 0));
    }

    @Test
    public void ratingDialogNeverIsSaved() {
        final ActivityPrincipal activity = launchWithRating("never");
        assertTrue(AppPrefs.getPreferences(activity).getBoolean("NoMostrarMas", false));
    }

    @Test
    public void neverHoldsForHundredDays() {
        final android.content.Context context = RuntimeEnvironment.getApplication();
        // A "never" set ten days ago is still in force, so there is no prompt and the flag is
        // kept.
        AppPrefs.getPreferences(context).edit().putLong("ContEjecuciones", 14).putBoolean("NoMostrarMas", true)
                .putLong("FechaNoMostrarValorarApp", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)).commit();
        assertFalse(launch().ratingPending);
        assertTrue(AppPrefs.getPreferences(context).getBoolean("NoMostrarMas", false));
        AppPrefs.getPreferences(context).edit()
                .putLong("FechaNoMostrarValorarApp", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(101)).commit();
        // With the date moved 101 days back and settings loaded again, the launch clears the flag
        // and resets the run count to 0. The defaults true and -1 prove that both values were
        // written.
        AppSettings.instance = null;
        launch();
        assertFalse(AppPrefs.getPreferences(context).getBoolean("NoMostrarMas", true));
        assertEquals(0, AppPrefs.getPreferences(context).getLong("ContEjecuciones", -1));
    }

    @Test
    public void themeAndBarsFollowTheChosenTheme() {
        // Theme index 12 and background index 2 are stored before launch.
        AppPrefs.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("AparienciaIndexTema", 12).putInt("AparienciaIndexFondo", 2).commit();
        final ActivityPrincipal activity = launch();
        final TypedValue primary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(ContextCompat.getColor(activity, R.color.TEMA_12_PRIMARY), primary.data);
        // The top bar view is found by its tag and must be painted with theme 12's dark primary
        // colour.
        final View top = activity.getWindow().getDecorView().findViewWithTag("miRadio_top");
        assertNotNull(top);
        assertEquals(ContextCompat.getColor(activity, R.color.TEMA_12_PRIMARY_DARK), ((ColorDrawable) top.getBackground()).getColor());
    }

    @Test
    public void sideMenuSleepTimerPickerStartsTheTimer() {
        final ActivityPrincipal activity = launch();
        closeMenuWith(activity, activity.sleepTimerButton);
        final Dialog dialog = activity.dialogoOrdenarFavoritos.getDialog();
        final NumberPicker picker = dialog.findViewById(R.id.number_picker);
        picker.setValue(5);
        // setValue does not fire the listener, so it is called by hand. The text then mentions 30,
        // and confirming starts a timer of 30 * 60000 = 1800000 ms.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 0, 5);
        assertTrue(((TextView) dialog.findViewById(R.id.textoDialogoApagado)).getText().toString().contains("30"));
        dialog.findViewById(R.id.dialog_button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((SesionApp) activity.getApplication()).isInitialized);
        assertEquals(30 * 60000L, ((SesionApp) activity.getApplication()).startTimeMillis);
        assertEquals(View.VISIBLE, activity.sleepTimerIcon.getVisibility());
    }

    @Test
    public void sideMenuFootballModeDelaysTheReconnection() {
        final ActivityPrincipal activity = launch();
        // Football mode is tried with a station set as the one playing.
        activity.player.currentStation = FavoritesManager.getInstance().featured.get(0);
        closeMenuWith(activity, activity.footballModeButton);
        final Dialog dialog = activity.dialogoSolicitarEmisora.getDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker_modoFutbol)).setValue(44);
        // Picker value 44 is expected to give a 45000 ms retry delay and to start reconnecting.
        dialog.findViewById(R.id.dialog_button_positive).performClick();
        assertEquals(45000L, activity.player.retryDelayMs);
        assertTrue(activity.player.reconnecting);
    }

    private void send(ActivityPrincipal activity, String action, String flavor, String extra) {
        // The intent targets the app's package and carries the flavour and an optional Extra. The
        // looper is run so that the receivers act before the checks.
        activity.sendBroadcast(new Intent(action).setPackage(activity.getPackageName())
                .putExtra("App_Flavor", flavor).putExtra("Extra", extra));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiversActOnTheirFlavorOnly() {
        final ActivityPrincipal activity = launch();
        final Station station = FavoritesManager.getInstance().featured.get(0);
        station.favorite = true;
        FavoritesManager.getInstance().favorites.add(station);
        activity.player.currentStation = station;
        // A foreign flavour is ignored, so the message text does not change.
        send(activity, "Reproductor.Notificar.Cambios", "otro", null);
        assertNotEquals("Radio Uno", activity.messageText.getText().toString());
        send(activity, "Activity.Marca.Favorito", AppConfig.getFlavor(), null);
        // The favourite icon switches to the drawable for a marked station.
        assertEquals(R.drawable.toolbar_boton_estados_boton_favorito, shadowOf(activity.favoriteIcon.getBackground()).getCreatedFromResId());
        send(activity, "Reproductor.Notificar.Cambios", AppConfig.getFlavor(), null);
        assertEquals("Radio Uno", activity.messageText.getText().toString());
        // Selecting station "1" moves to page 1 in the featured-only flavour, and to page 2
        // otherwise.
        send(activity, "Activity.Seleccionar.Emisora", AppConfig.getFlavor(), "1");
        assertEquals(AppConfig.isFeaturedOnly() ? 1 : 2, activity.viewPager.getCurrentItem());
    }

    @Test
    public void troubleshootingOnlyWhenBatteryOrDataIsRestricted() {
        final Context context = RuntimeEnvironment.getApplication();
        // Exempt from battery optimisation and with no data restriction, the troubleshooting entry
        // is hidden.
        shadowOf(context.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        final ActivityPrincipal activity = launch();
        assertEquals(View.GONE, activity.troubleshootingButton.getVisibility());
        shadowOf(context.getSystemService(ConnectivityManager.class)).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        // updateHeaderIcons checks the state again after data restriction is turned on.
        activity.updateHeaderIcons(null, null);
        assertEquals(View.VISIBLE, activity.troubleshootingButton.getVisibility());
    }
}

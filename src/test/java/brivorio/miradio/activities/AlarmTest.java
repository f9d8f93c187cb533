/*
 * Drives the alarm screen ActivityDespertador and checks the alarms it leaves in the shadow
 * AlarmManager and the preferences it writes. setUp connects any bindService call for Reproductor
 * to a PlayerBinder built with null, so the screen binds without a real player service, and it
 * allows exact alarms. Chosen days are stored as seven comma-separated flags, Monday first: the
 * dialog test turns Monday and Sunday into "1,0,0,0,0,0,1". The trigger time each test expects is
 * read back from AppSettings.getAlarmTime, so the assertions compare the scheduled alarm with the
 * settings' own calculation.
 */
package brivorio.miradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.media.AudioManager;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.e5_2;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.model.Station;
import app.playback.PlayerBinder;
import brivorio.miradio.R;
import brivorio.miradio.servicio.Reproductor;
import json.JsonParser;
import prefs.AppPrefs;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppSettings.instance = null;
        // Robolectric returns this binder to every bindService call naming Reproductor.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Reproductor.class), new PlayerBinder(null));
        // Exact alarms are allowed unless a test switches this off, as the permission test does.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private ActivityDespertador open() {
        return Robolectric.buildActivity(ActivityDespertador.class, new Intent(app, ActivityDespertador.class)).setup().get();
    }

    private ShadowAlarmManager alarms() {
        // The shadow records alarms set through the real AlarmManager, so tests can inspect or
        // find none.
        return shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    private void setDays(String days) {
        // Seven flags, Monday through Sunday, in the string form the screen reads.
        AppPrefs.getPreferences(app).edit().putString("despertador_diasEspecificos", days).commit();
    }

    @Test
    public void switchOnSchedulesThePlayerAlarmAndOffCancelsIt() {
        final Station station = new Station();
        station.code = "1";
        station.name = "Radio Uno";
        // A station must be stored under this key before the switch can stay on; the next test
        // shows the switch returning to off without one.
        AppPrefs.getPreferences(app).edit().putString("pref_emisoraAlarma", new JsonParser().toJson(station)).commit();
        final ActivityDespertador activity = open();

        activity.switchStatus.setChecked(true);
        // peekNextScheduledAlarm returns the earliest pending alarm, or null once it has been
        // cancelled.
        final ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AppSettings.getInstance().getAlarmTime(app), alarm.triggerAtTime);
        // The PendingIntent's saved intent shows that the alarm starts the player with the wake-up
        // action.
        assertEquals("Servicio.Action.Iniciar.Despertador", shadowOf(alarm.operation).getSavedIntent().getAction());
        assertTrue(AppPrefs.getPreferences(app).getBoolean("DespertadorActivo", false));

        activity.switchStatus.setChecked(false);
        assertNull(alarms().peekNextScheduledAlarm());
        assertFalse(AppPrefs.getPreferences(app).getBoolean("DespertadorActivo", true));
    }

    @Test
    public void switchOnWithoutStationOrPermissionStaysOff() {
        final ActivityDespertador activity = open();
        // No station is stored, so the screen unchecks the switch again at once.
        activity.switchStatus.setChecked(true);
        assertFalse(activity.switchStatus.isChecked());

        // With exact alarms refused, turning the switch on must open the permission dialog rather
        // than schedule anything.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        activity.switchStatus.setChecked(true);
        // Idle lets the posted dialog show before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.switchStatus.isChecked());
        assertNull(alarms().peekNextScheduledAlarm());
        // The dialog's positive button sends the user to the system page for granting exact
        // alarms.
        activity.permissionDialog.getDialog().findViewById(R.id.dialog_button_positive).performClick();
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void dialogsStoreTheChosenTimeAndDays() {
        final ActivityDespertador activity = open();
        activity.findViewById(R.id.btnHora).performClick();
        // The time dialog is shown through the looper, so its pickers exist only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        ((NumberPicker) activity.timeDialog.contentView.findViewById(R.id.npHoras)).setValue(7);
        ((NumberPicker) activity.timeDialog.contentView.findViewById(R.id.npMinutos)).setValue(5);
        // Confirming stores 7 and 5; the label pads both to two digits, "07:05".
        activity.timeDialog.getDialog().findViewById(R.id.dialog_button_positive).performClick();
        assertEquals("07:05", activity.textHora.getText().toString());

        activity.findViewById(R.id.btnSeleccionarDias).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.daysDialog.contentView.findViewById(R.id.chkLunes)).setChecked(true);
        ((CheckBox) activity.daysDialog.contentView.findViewById(R.id.chkDomingo)).setChecked(true);
        activity.daysDialog.getDialog().findViewById(R.id.dialog_button_positive).performClick();
        // Monday and Sunday are the first and last flags of the seven.
        assertEquals("1,0,0,0,0,0,1", AppPrefs.getPreferences(app).getString("despertador_diasEspecificos", null));
        assertEquals("Lunes, Domingo", activity.textDiasSeleccionados.getText().toString());

        // The next computed trigger must carry the new hour and minute.
        final Calendar next = Calendar.getInstance();
        next.setTimeInMillis(AppSettings.getInstance().getAlarmTime(app));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, next.get(Calendar.MINUTE));
    }

    @Test
    public void volumeSliderAndGradualBoxStoreTheAlarmVolume() {
        final ActivityDespertador activity = open();
        final SeekBar bar = activity.findViewById(R.id.seekBarVolumen);
        // The value is checked only after onStopTrackingTouch is called by hand, since setProgress
        // alone does not simulate a finished drag.
        bar.setProgress(80);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(80, AppPrefs.getPreferences(app).getInt("VolumenDespertador", 0));
        assertEquals("80%", ((TextView) activity.findViewById(R.id.txtPorcentajeVolumen)).getText().toString());
        final AudioManager audio = app.getSystemService(AudioManager.class);
        // 80 percent of the music stream's maximum, rounded up; with a maximum of 10 that is 0.8 ×
        // 10 = 8.
        assertEquals((int) Math.ceil(0.8 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        ((CheckBox) activity.findViewById(R.id.checkIncrementarPaulatinamente)).setChecked(false);
        assertFalse(AppPrefs.getPreferences(app).getBoolean("DespertadorIncrementarPaulatinamente", true));
    }

    @Test
    public void nextAlarmFallsOnTheNextSelectedDay() {
        // Only the third flag, Wednesday, is set, with 7:30 as the time.
        setDays("0,0,1,0,0,0,0");
        e5_2.k(app, 7, 30);
        final Calendar next = Calendar.getInstance();
        next.setTimeInMillis(AppSettings.getInstance().getAlarmTime(app));
        assertEquals(Calendar.WEDNESDAY, next.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, next.get(Calendar.MINUTE));
        final long ahead = next.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        // The trigger must be in the future and at most one week away: 7 × 24 × 3600 × 1000 =
        // 604,800,000 ms.
        assertTrue(ahead > 0 && ahead <= 7L * 24 * 3600 * 1000);
    }

    @Test
    public void afterRingingItRearmsOnSelectedDaysElseSwitchesOff() {
        // With every day selected, the alarm must still be scheduled after it rings.
        setDays("1,1,1,1,1,1,1");
        e5_2.k(app, 6, 0);
        e5_2.b(app);
        e5_2.g(app);
        assertTrue(AppSettings.getInstance().isAlarmScheduled(app));
        assertNotNull(alarms().peekNextScheduledAlarm());

        setDays("0,0,0,0,0,0,0");
        // The cached days are cleared so that the settings object reads the all-zero string just
        // stored.
        AppSettings.getInstance().specificDays = null;
        e5_2.g(app);
        assertFalse(AppSettings.getInstance().isAlarmScheduled(app));
        assertNull(alarms().peekNextScheduledAlarm());
        // With no day left, the last broadcast asks the activity to hide the alarm icon.
        final Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("Activity.Ocultar.Icono.Despertador", last.getAction());
    }
}

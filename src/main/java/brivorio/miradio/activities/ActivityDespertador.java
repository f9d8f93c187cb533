/*
 * Runs the alarm setup screen, where the user edits the wake-up time, station, weekdays, volume,
 * gradual-volume option and on/off switch. onCreate registers two FlavorBroadcastReceiver
 * instances and fills each control from AppSettings, AppPrefs and e5_2. It also attaches listeners
 * that each receive this activity and an index. The chosen hour and minute live in static fields,
 * so they outlast a single activity instance. Dialogs are dismissed on pause and on destroy, and
 * onResume unchecks the switch when e5_2.i returns false.
 */
package brivorio.miradio.activities;

import compat.ReceiverCompat;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.analytics.AnalyticsReporter;

import app.ui.CustomDialogFragment;

import app.ui.controls.AlarmPermissionClickListener;
import app.ui.controls.AlarmSwitchListener;
import app.ui.controls.FlavorBroadcastReceiver;
import app.ui.controls.ThemedActivity;
import app.ui.controls.VolumeSeekBarListener;

import com.google.android.gms.internal.measurement.e5_2;
import com.google.android.gms.internal.measurement.h4_2;

import images.ImageCache;

import messages.ToastHelper;

import app.model.Station;

import prefs.AppPrefs;

import settings.AppSettings;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import brivorio.miradio.R;
import brivorio.miradio.controles.TextoMarquesina;

import compat.SeekBarCompat;

/**
 * Actividad de configuración del despertador.
 */
public class ActivityDespertador extends ThemedActivity {
	/**
	 * The three dialogs are kept as fields so dismissDialogs can close whichever is showing; a
	 * null field is skipped there.
	 */
	public CustomDialogFragment timeDialog;
	public CustomDialogFragment permissionDialog;
	public CustomDialogFragment daysDialog;
	/**
	 * The value -1 marks the time as not yet chosen. Because the fields are static, a time picked
	 * earlier survives recreation of the activity in the same process. onCreate replaces it only
	 * when an alarm is scheduled or while it is still -1.
	 */
	public static int alarmHour = -1;
	public static int alarmMinute = -1;
	public ImageView imagenEmisora;
	public TextoMarquesina nombreFilaEmisora;
	public TextoMarquesina nombreEmisoraSeleccionada;
	public TextView textDiasSeleccionados, textHora;
	public SwitchCompat switchStatus;
	public AudioManager audioManager;

	// BroadcastReceiver para restablecer el switch a desactivado
	public final FlavorBroadcastReceiver desactivarSwitchReceiver = new FlavorBroadcastReceiver(this, 1);

	// BroadcastReceiver que avisa de que se ha seleccionado una emisora
	public final FlavorBroadcastReceiver emisoraReceiver = new FlavorBroadcastReceiver(this, 0);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_despertador);

		// Establecer los BroadcastReceiver
		IntentFilter filter = new IntentFilter("Activity.Despertador.Emisora.Seleccionada");
		// Both receivers are registered here and unregistered in onDestroy, so they only react
		// while this activity exists.
		ReceiverCompat.register(this, emisoraReceiver, filter);
		IntentFilter filter2 = new IntentFilter("Activity.Despertador.Desactivar.Switch");
		ReceiverCompat.register(this, desactivarSwitchReceiver, filter2);

		// Configurar Toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Obtener el volumen.
		final TextView txtPorcentajeVolumen = findViewById(R.id.txtPorcentajeVolumen);
		// MessageFormat formats the integer with the default locale's number format; for example,
		// a stored volume of 75 shows as "75%".
		txtPorcentajeVolumen.setText(MessageFormat.format("{0}%", AppSettings.getInstance().getVolume(getApplicationContext())));

		// Control CheckBox incrementar paulatinamente
		CheckBox checkBoxIncrementar = findViewById(R.id.checkIncrementarPaulatinamente);
		AppSettings settings = AppSettings.getInstance();
		Context applicationContext = getApplicationContext();
		// The gradual-volume flag is cached on the settings singleton, and null means it has not
		// been loaded yet. The first visit reads "DespertadorIncrementarPaulatinamente" from the
		// preferences with true as the default, and later visits reuse the cached Boolean.
		if (settings.gradualAlarmVolume == null) {
			settings.gradualAlarmVolume = AppPrefs.getPreferences(applicationContext).getBoolean("DespertadorIncrementarPaulatinamente", true);
		}
		checkBoxIncrementar.setChecked(settings.gradualAlarmVolume);
		// The listener is attached after setChecked, so showing the stored value does not trigger
		// AlarmSwitchListener.
		checkBoxIncrementar.setOnCheckedChangeListener(new AlarmSwitchListener(this, 0));

		// Control SeekBar
		final SeekBar seekBarVolumen = findViewById(R.id.seekBarVolumen);
		// setProgressCompat is called only on API 24 (N) and above; older releases use plain
		// setProgress with the same stored volume.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			SeekBarCompat.setProgressCompat(seekBarVolumen, AppSettings.getInstance().getVolume(getApplicationContext()));
		else seekBarVolumen.setProgress(AppSettings.getInstance().getVolume(getApplicationContext()));
		// Obtained before VolumeSeekBarListener is attached; that listener receives this activity
		// and the percentage label.
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		seekBarVolumen.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, txtPorcentajeVolumen));

		// Obtener referencia de los botones y establecer eventos onClick().
		final Button btnEstablecerHora = findViewById(R.id.btnHora);
		// The three buttons share AlarmPermissionClickListener and are told apart only by the
		// index passed with this activity: 1 for the station, 2 for the time and 3 for the days.
		final Button btnSeleccionarEmisora = findViewById(R.id.btnEmisora);
		final Button btnSeleccionarDias = findViewById(R.id.btnSeleccionarDias);
		switchStatus = findViewById(R.id.swichStatus);
		imagenEmisora = findViewById(R.id.imgemisora_filaemisora);
		nombreFilaEmisora = findViewById(R.id.txtnombre_filaemisora);
		nombreEmisoraSeleccionada = findViewById(R.id.txtnombre_emisoraseleccionada);
		textDiasSeleccionados = findViewById(R.id.txtDiasSeleccionados);
		textHora = findViewById(R.id.txtHora);

		// Evento click en el switch
		switchStatus.setOnCheckedChangeListener(new AlarmSwitchListener(this, 1));

		// Evento click en el botón "Seleccionar emisora".
		btnSeleccionarEmisora.setOnClickListener(new AlarmPermissionClickListener(this, 1));

		// Evento click en el botón "Establecer hora"
		btnEstablecerHora.setOnClickListener(new AlarmPermissionClickListener(this, 2));

		// Evento click en el botón "Día de la semana"
		btnSeleccionarDias.setOnClickListener(new AlarmPermissionClickListener(this, 3));

		// Instanciar el TextView con el nombre y logotipo de la emisora seleccionada y la lista de días seleccionados.
		updateStationView();
		// updateStationView, called just before this, leaves the station views untouched when no
		// station is stored.
		updateDaysText();

		/* Obtener objeto Calendar para configurar la hora recibida */
		Calendar currentDate = Calendar.getInstance();
		// A scheduled alarm's stored time always overwrites the static fields. Otherwise they keep
		// an earlier choice and fall back to the current clock only while still -1. The label then
		// pads each part to two digits before MessageFormat joins them, so 7 and 5 give "07:05".
		// Passing strings keeps MessageFormat from applying number formatting.
		if (AppSettings.getInstance().isAlarmScheduled(getApplicationContext())) {
			// Estado del despertador
			currentDate.setTimeInMillis(AppSettings.getInstance().getAlarmTime(getApplicationContext()));
			alarmHour = currentDate.get(Calendar.HOUR_OF_DAY);
			alarmMinute = currentDate.get(Calendar.MINUTE);
			// The status listener is already attached, so this call runs AlarmSwitchListener
			// whenever the switch was unchecked.
			switchStatus.setChecked(true);
		} else {
			// Establecer las variables de la hora
			if (alarmHour == -1) {
				alarmHour = currentDate.get(Calendar.HOUR_OF_DAY);
				alarmMinute = currentDate.get(Calendar.MINUTE);
			}
		}

		// Hora seleccionada
		textHora.setText(MessageFormat.format("{0}:{1}", String.format(Locale.US, "%02d", alarmHour), String.format(Locale.US, "%02d", alarmMinute)));

		// Establecer colores al tema seleccionado
		CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator_layout);
		CardView cardTime = findViewById(R.id.card_time);
		CardView cardStation = findViewById(R.id.card_station);
		CardView cardDias = findViewById(R.id.card_dias);
		CardView cardVolumen = findViewById(R.id.card_volumen);
		coordinatorLayout.setBackground(new ColorDrawable(h4_2.H(getApplicationContext())));
		// The cards take the h4_2.G value as their background colour, while the screen background
		// takes h4_2.H.
		cardTime.setCardBackgroundColor(h4_2.G(getApplicationContext()));
		cardStation.setCardBackgroundColor(h4_2.G(getApplicationContext()));
		cardDias.setCardBackgroundColor(h4_2.G(getApplicationContext()));
		cardVolumen.setCardBackgroundColor(h4_2.G(getApplicationContext()));

		// Analytics
		Bundle bundle = new Bundle();
		bundle.putString("Accion", "Ver Despertador");
		AnalyticsReporter.getInstance(getApplicationContext()).logEvent(bundle, "Usuario");
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Dialogs are closed here as well as in onPause. Both receivers from onCreate are then
		// unregistered, so no broadcast reaches a destroyed activity.
		dismissDialogs();
		unregisterReceiver(emisoraReceiver);
		unregisterReceiver(desactivarSwitchReceiver);
	}

	/**
	 * Texto que muestra los días seleccionados en el despertador.
	 */
	public final void updateDaysText() {
		// The text starts as the no-day message and is replaced only when e5_2.y returns at least
		// one entry.
		StringBuilder sbDias = new StringBuilder(getResources().getString(R.string.txtningun_dia_seleccionado));
		Integer[] dias = e5_2.y(getApplicationContext());
		if (dias.length > 0) {
			// Each returned value is used as an index into the diasSemana string array, so it must
			// lie within that array. The names are joined with ", " and no trailing separator; for
			// example, {0, 2} gives the first and third names.
			List<String> listaDias = Arrays.asList(getApplicationContext().getResources().getStringArray(R.array.diasSemana));
			sbDias = new StringBuilder();
			for (int i=0;i<dias.length;i++) {
				sbDias.append(listaDias.get(dias[i]));
				if (i != (dias.length - 1))
					sbDias.append(", ");
			}
		}
		textDiasSeleccionados.setText(sbDias.toString());
	}

	/**
	 * Mostrar información de la emisora seleccionada para el despertador (logotipo e información)
	 */
	public final void updateStationView() {
		// With no stored station the views are left as they were. Otherwise the row name is
		// hidden, the selected name is shown, and the logo is loaded from its URL through
		// ImageCache.
		Station emisora = AppSettings.getInstance().getStation(getApplicationContext());
		if (emisora != null) {
			imagenEmisora.setVisibility(View.VISIBLE);
			nombreFilaEmisora.setVisibility(View.GONE);
			nombreEmisoraSeleccionada.setText(emisora.name);
			nombreEmisoraSeleccionada.setVisibility(View.VISIBLE);
			ImageCache.getInstance(getApplicationContext()).load(emisora.getLogoUrl(), imagenEmisora);
		}
	}

	/**
	 * Establecer la hora del despertador. Parámetros hour (hora seleccionada) y minute (minutos seleccionados)
	 */
	public final void saveAlarmTime(int hour, int minute) {
		// The time is always passed to e5_2.k. Only while the status switch is on does the method
		// also call e5_2.b and show a toast whose text comes from e5_2.A, so changing the time of
		// a disabled alarm shows no toast.
		e5_2.k(getApplicationContext(), hour, minute);
		if (switchStatus.isChecked()) {
			e5_2.b(getApplicationContext());
			ToastHelper.show(this, 0, e5_2.A(getApplicationContext()));
		}
	}

	/**
	 * Cerrar todos los cuadros de dialogo.
	 */
	public final void dismissDialogs() {
		// Each dialog is dismissed only when its fragment exists, has a Dialog and that Dialog is
		// showing, so calling this repeatedly, or before any dialog exists, does nothing.
		if (timeDialog != null && timeDialog.getDialog() != null && timeDialog.getDialog().isShowing())
			timeDialog.dismiss();
		if (permissionDialog != null && permissionDialog.getDialog() != null && permissionDialog.getDialog().isShowing())
			permissionDialog.dismiss();
		if (daysDialog != null && daysDialog.getDialog() != null && daysDialog.getDialog().isShowing())
			daysDialog.dismiss();
	}

	/**
	 * Cerrar los dialogos cuando la actividad pasa a segundo plano
	 */
	@Override
	public final void onPause() {
		super.onPause();
		// Dismissing here means no dialog is still open when the activity comes back to the
		// foreground.
		dismissDialogs();
	}

	@Override
	public final void onResume() {
		// Unchecking the switch here goes through the AlarmSwitchListener attached in onCreate.
		super.onResume();
		// Comprobar si el usuario retiró los permisos; en ese caso, desactivar el switch.
		if (!e5_2.i(getApplicationContext()))
			if (switchStatus != null)
				switchStatus.setChecked(false);
	}
}

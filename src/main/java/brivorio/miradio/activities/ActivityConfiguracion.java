/*
 * Shows the app settings as six switches and forwards each toggle to a SettingsSwitchListener.
 * onCreate reads every switch's current value from the AppSettings singleton, colours the
 * background from h4_2.H, attaches one listener per switch with a distinct index from 0 to 5, and
 * logs a screen-view analytics event.
 */
package brivorio.miradio.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.analytics.AnalyticsReporter;

import app.ui.controls.SettingsSwitchListener;
import app.ui.controls.ThemedActivity;

import com.google.android.gms.internal.measurement.h4_2;

import brivorio.miradio.R;

import settings.AppSettings;

/**
 * Actividad de configuración.
 */
public class ActivityConfiguracion extends ThemedActivity {
	public final static int state = 0;
	public SwitchCompat switchAutoStop;
	public SwitchCompat switchGuardarImagenes, switchUsarAudioFocus, switchInicioFavoritos;
	public SwitchCompat switchWifi;
	public SwitchCompat switchMetadata;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_configuracion);

		// Configurar Toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Obtener referencia de los controles y establecer su valor
		switchAutoStop = findViewById(R.id.sbAutoStop);
		switchGuardarImagenes = findViewById(R.id.sbGuardarImagenes);
		switchUsarAudioFocus = findViewById(R.id.sbUsarAudioFocus);
		switchInicioFavoritos = findViewById(R.id.sbInicioFavoritos);
		switchWifi = findViewById(R.id.sbWifi);
		switchMetadata = findViewById(R.id.sbMetadata);
		// The values are set before any listener is attached, so these first setChecked calls do
		// not trigger SettingsSwitchListener.
		switchAutoStop.setChecked(AppSettings.getInstance().isAutoStop(getApplicationContext()));
		switchGuardarImagenes.setChecked(AppSettings.getInstance().isSaveImages(getApplicationContext()));
		switchUsarAudioFocus.setChecked(AppSettings.getInstance().isUseAudioFocus(getApplicationContext()));
		switchInicioFavoritos.setChecked(AppSettings.getInstance().startInFavorites(getApplicationContext()));
		switchWifi.setChecked(AppSettings.getInstance().isWifiOnly(getApplicationContext()));
		switchMetadata.setChecked(AppSettings.getInstance().showStreamMetadata(getApplicationContext()));

		// Establecer colores al tema seleccionado
		CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator_layout);
		coordinatorLayout.setBackground(new ColorDrawable(h4_2.H(getApplicationContext())));

		// Crear evento Click
		switchAutoStop.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
		// Each switch gets its own index, from 0 for auto stop through 5 for audio focus. The
		// listener receives only that index and this activity, so the index is the only thing that
		// tells the switches apart; keep it unique when adding a switch.
		switchInicioFavoritos.setOnCheckedChangeListener(new SettingsSwitchListener(this, 1));
		switchWifi.setOnCheckedChangeListener(new SettingsSwitchListener(this, 2));
		switchMetadata.setOnCheckedChangeListener(new SettingsSwitchListener(this, 3));
		switchGuardarImagenes.setOnCheckedChangeListener(new SettingsSwitchListener(this, 4));
		switchUsarAudioFocus.setOnCheckedChangeListener(new SettingsSwitchListener(this, 5));
		
		// Analytics
		Bundle bundle = new Bundle();
		bundle.putString("Accion", "Ver Configuraci\u00f3n");
		AnalyticsReporter.getInstance(getApplicationContext()).logEvent(bundle, "Usuario");
	}
}

/*
 * One click listener serves several screens, choosing its action by kind and casting target and
 * key to the types that action expects. Kind 0 runs a dialog button's listener and then dismisses
 * the dialog. Kind 1 saves the alarm's selected weekdays and time. Kinds 2, 3 and any other value
 * broadcast a play request for the station in a list row, each reading a different list of the
 * shared FavoritesManager.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import config.AppConfig;
import app.favorites.FavoritesManager;
import json.JsonParser;
import app.model.StationRef;
import prefs.AppPrefs;
import settings.AppSettings;
import app.stations.DragStationViewHolder;
import app.stations.RowViewHolder;
import app.stations.StationRowHolder;

import brivorio.miradio.activities.ActivityDespertador;

/** @noinspection ClassCanBeRecord*/
public final class ClickHandler implements View.OnClickListener {

	/**
	 * Selects the branch in onClick; the creator must pair it with matching target and key types,
	 * or the casts throw ClassCastException.
	 */
	public final int kind;

	public final Object target, key;

	public ClickHandler(Object target, int kind, Object key) {
		this.kind = kind;
		this.target = target;
		this.key = key;
	}

	@Override
	public final void onClick(View v) {

		switch (this.kind) {

			case 0 -> {

				CustomDialogFragment customDialogFragment = (CustomDialogFragment) this.target;
				View.OnClickListener listener = (View.OnClickListener) this.key;

				// A null listener is allowed; the button then only closes the dialog.
				if (listener != null) {
					listener.onClick(v);
				}

				// Siempre cerrar el diálogo después de un clic
				customDialogFragment.dismiss();
			}

			case 1 -> {
				// Obtenemos el despertador para actuar sobre él
				ActivityDespertador instance = (ActivityDespertador) this.target;
				CheckBox[] data = (CheckBox[]) this.key;

				int despertador = ActivityDespertador.alarmHour;

				// Índices de los días seleccionados
				java.util.ArrayList<Integer> selectedDays = new java.util.ArrayList<>();

				// The checkbox position is the day index, so checkbox i sets flag i of the saved
				// string.
				for (int i = 0; i < data.length; i++) {
					if (data[i].isChecked()) {  // <-- pregunta si esta chequeado
						selectedDays.add(i);    // agrega el numero del dia
					}
				}

				// Only indices 0 to 6 are tested below: with days 0 and 6 selected the string is
				// "1,0,0,0,0,0,1", and a box past index 6 has no effect.
				Integer[] daysString = selectedDays.toArray(new Integer[0]);
				java.util.List<Integer> despertadorDias = new java.util.ArrayList<>(java.util.Arrays.asList(daysString));

				// Cadena de siete valores "1"/"0" separados por comas, uno por día
				String despertadorEspecificos = new StringBuilder(new StringBuilder(new StringBuilder(new StringBuilder(new StringBuilder(
								(despertadorDias.contains(0) ? "1," : "0,")
										.concat(despertadorDias.contains(1) ? "1," : "0,"))
								.append(despertadorDias.contains(2) ? "1," : "0,").toString())
								.append(despertadorDias.contains(3) ? "1," : "0,").toString())
								.append(despertadorDias.contains(4) ? "1," : "0,").toString())
								.append(despertadorDias.contains(5) ? "1," : "0,").toString())
						.append(despertadorDias.contains(6) ? "1" : "0").toString();

				String despertador_diasEspecificos = despertadorEspecificos;

				AppSettings appInstance = AppSettings.getInstance();
				Context appContext = instance.getApplicationContext();

				// The pattern is written both to the in-memory settings and to preferences under
				// the same key.
				appInstance.specificDays = despertador_diasEspecificos;

				AppPrefs.getPreferences(appContext).edit().putString("despertador_diasEspecificos", despertador_diasEspecificos).apply();

				// The time is then parsed from textHora as hours and minutes, e.g. "07:30" gives 7
				// and 30; text that is not two numbers around a colon throws.
				instance.updateDaysText();

				// Guarda la hora en base al horario seleccionado
				instance.saveAlarmTime(Integer.parseInt(instance.textHora.getText().toString().split(":")[0]),
						Integer.parseInt(instance.textHora.getText().toString().split(":")[1]));
			}

			// Kinds 2, 3 and the default differ only in the list they read: featured, favorites,
			// or groupedItems, whose StationRef entry is unwrapped to its station. The holder's
			// binding adapter position must be a valid index into that list, or get throws.
			case 2 -> {
				StationRowHolder instance = (StationRowHolder) this.target;
				View itemView = (View) this.key;

				// Se crea la intención de abrir el reproductor
				Intent emisora = new Intent("Activity.Reproducir.Emisora")
						.setPackage(itemView.getContext().getPackageName())
						.putExtra("Extra", new JsonParser().toJson(
								FavoritesManager.getInstance().featured.get(instance.getBindingAdapterPosition())))
						.putExtra("App_Flavor", AppConfig.getFlavor());

				// The broadcast is limited to this app's package and carries the station as JSON
				// plus the app flavor.
				itemView.getContext().sendBroadcast(emisora);
			}

			case 3 -> {
				DragStationViewHolder instance = (DragStationViewHolder) this.target;
				View itemView = (View) this.key;

				// Se crea la intención de abrir el reproductor
				Intent emisora = new Intent("Activity.Reproducir.Emisora")
						.setPackage(itemView.getContext().getPackageName())
						.putExtra("Extra", new JsonParser().toJson(
								FavoritesManager.getInstance().favorites.get(instance.getBindingAdapterPosition())))
						.putExtra("App_Flavor", AppConfig.getFlavor());

				itemView.getContext().sendBroadcast(emisora);
			}

			default -> {
				RowViewHolder instance = (RowViewHolder) this.target;
				View itemView = (View) this.key;

				// Se crea la intención de abrir el reproductor
				Intent emisora = new Intent("Activity.Reproducir.Emisora")
						.setPackage(itemView.getContext().getPackageName())
						.putExtra("Extra", new JsonParser().toJson(
								((StationRef) FavoritesManager.getInstance().groupedItems.get(instance.getBindingAdapterPosition())).station))
						.putExtra("App_Flavor", AppConfig.getFlavor());

				itemView.getContext().sendBroadcast(emisora);
			}
		}
	}
}

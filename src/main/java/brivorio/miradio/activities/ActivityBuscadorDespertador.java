package brivorio.miradio.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.h4_2;

import config.AppConfig;

import app.favorites.FavoritesManager;

import json.JsonParser;

import app.model.Station;
import app.model.StationList;

import brivorio.miradio.R;
import brivorio.miradio.wrappers.WrapperLinearLayoutManager;

import navigation.ActivityNavigator;

import prefs.AppPrefs;

import search.NoResultsObserver;
import search.SearchClickListener;

import settings.AppSettings;

import app.stations.StationAdapter;
import app.stations.StationListener;

import app.tasks.TaggedWrapper;

import text.TextFormatter;

import app.ui.controls.ThemedActivity;

/**
 * Activity para la búsqueda de emisoras por parte del despertador.
 */
public class ActivityBuscadorDespertador extends ThemedActivity implements StationListener {

    public static final int DEFAULT_INDEX = 0;

    public StationAdapter stationAdapter;
    public NoResultsObserver dataObserver;
    public SearchView searchView;
    public RecyclerView resultsRecyclerView;
    public LinearLayout noResultsLayout;
    public Button requestStationButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This screen reuses the general search layout, so every id looked up below must exist in
        // activity_buscador.
        setContentView(R.layout.activity_buscador);

        // Configurar la barra superior
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Obtener los elementos de la busqueda
        searchView = findViewById(R.id.search_view);
        resultsRecyclerView = findViewById(R.id.recycler_view);
        noResultsLayout = findViewById(R.id.contenedor_sin_resultados);
        requestStationButton = findViewById(R.id.btnSolicitar_Emisora);

        // Obtener contextos y temas
        Context context = getApplicationContext();

        // Aplicar el tema a los recycler view y contenedor del recycler view
        resultsRecyclerView.setBackground(new ColorDrawable(h4_2.H(context)));
        findViewById(R.id.linear_layout).setBackground(new ColorDrawable(h4_2.H(context)));

        // Configurar la busqueda
        searchView.setOnQueryTextListener(new TaggedWrapper(23, this));

        // Configurar el botón de solicitar estación
        requestStationButton.setOnClickListener(new SearchClickListener(4, this));

        // Crear el adapter y el observer
        dataObserver = new NoResultsObserver(3, this);

        // Combinar la lista de favoritos con la lista de búsqueda
        FavoritesManager favoritesManager = FavoritesManager.getInstance();
        // Favorites go first as copies labelled with the favorites text, followed by every entry
        // of combinedList.
        Station station;
        StationList stationList = new StationList();
        for (Station favorite : favoritesManager.favorites) {
            // Cambiar el subtitulo por el texto de favoritas
            station = new Station();
            // Each favorite is copied field by field into a new Station, so changing the subtitle
            // leaves the object in favoritesManager.favorites untouched. A field added to Station
            // must be added here too, or the copy drops it.
            station.code = favorite.code;
            station.name = favorite.name;
            station.url = favorite.url;
            station.logo = favorite.logo;
            station.genre = favorite.genre;
            station.language = favorite.language;
            station.website = favorite.website;
            // The label is msjFavoritas capitalised word by word after the listed separators.
            station.subtitle = TextFormatter.capitalize(getApplicationContext().getResources().getString(R.string.msjFavoritas), '.', ',', ' ', '/', '¿', '¡', '-', '(');
            // If capitalize gives null, the copy keeps the favorite's own subtitle.
            if (station.subtitle == null) {
                station.subtitle = favorite.subtitle;
            }
            station.featured = favorite.featured;
            station.favorite = favorite.favorite;
            station.alarm = favorite.alarm;
            station.order = favorite.order;
            stationList.add(station);
        }
        // combinedList is appended after the copies, not merged with them.
        stationList.addAll(favoritesManager.combinedList);
        stationAdapter = new StationAdapter(stationList, this);
        // The matching unregister is in onDestroy.
        stationAdapter.registerAdapterDataObserver(dataObserver);

        // Configurar el recycler view
        resultsRecyclerView.setLayoutManager(new WrapperLinearLayoutManager(1));

        // Mostrar la búsqueda
        resultsRecyclerView.setAdapter(stationAdapter);

        // Enviar el cursor al cuadro de búsqueda
        searchView.requestFocus();
    }

    /**
     * This pairs with the registration in onCreate, using the same observer.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Desactivar los eventos relacionados al adaptador
        stationAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    //#region StationListener

    @Override
    public final void onStationSelected(Station station) {

        // Guardar la emisora del despertador
        AppSettings appSettings = AppSettings.getInstance();
        Context applicationContext = getApplicationContext();
        // Both flags are cleared on a copy, so the lists' shared station keeps its own.
        // The saved alarm station therefore always has alarm and favorite set to false.
        station = (Station) new JsonParser().parse(new JsonParser().toJson(station));
        station.alarm = false;
        station.favorite = false;
        // The in-memory setting is updated before the preference write and the broadcast. Anything
        // reacting to the broadcast sees the new station.
        appSettings.alarmStation = station;
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // Whatever reads the alarm station must use the key "pref_emisoraAlarma".
        AppPrefs.getPreferences(applicationContext).edit().putString("pref_emisoraAlarma", new JsonParser().toJson(station)).apply();

        // Enviar el estado de la emisora seleccionada a otros activity
        Intent intent = new Intent("Activity.Despertador.Emisora.Seleccionada");
        // The broadcast carries no station. Receivers must read the station from the settings
        // saved above.
        intent.setPackage(getPackageName());
        intent.putExtra("App_Flavor", AppConfig.getFlavor());
        sendBroadcast(intent);

        // This runs last, after the station has been saved and announced.
        ActivityNavigator.applyTransition(this);
    }

    //#endregion StationListener

}

package brivorio.miradio.activities;

import app.analytics.AnalyticsReporter;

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

import app.model.Station;

import brivorio.miradio.R;
import brivorio.miradio.wrappers.WrapperLinearLayoutManager;

import navigation.ActivityNavigator;

import search.NoResultsObserver;
import search.SearchClickListener;
import search.SearchQueryListener;

import app.stations.StationAdapter;
import app.stations.StationListener;

import app.ui.controls.ThemedActivity;

/**
 * Activity para realizar búsquedas de emisoras.
 */
public class ActivityBuscador extends ThemedActivity implements StationListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Both adapter and observer are created in onCreate. onDestroy relies on them being set.
     */
    public StationAdapter stationAdapter;
    public NoResultsObserver dataObserver;
    public SearchView searchView;
    public RecyclerView resultsRecyclerView;
    public LinearLayout noResultsLayout;
    public Button requestStationButton;

    /**
     * Search screen over the combined station list. Picking a result logs it, plays it and
     * broadcasts its id.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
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

        // Aplicar el tema a los recycler view y al contenedor del recycler view
        resultsRecyclerView.setBackground(new ColorDrawable(h4_2.H(context)));
        findViewById(R.id.linear_layout).setBackground(new ColorDrawable(h4_2.H(context)));

        // Configurar la busqueda
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // Configurar el botón de solicitar estación
        requestStationButton.setOnClickListener(new SearchClickListener(3, this));

        // Crear el adapter y el observer
        dataObserver = new NoResultsObserver(2, this);
        // The adapter receives the same combinedList object that FavoritesManager holds.
        stationAdapter = new StationAdapter(FavoritesManager.getInstance().combinedList, this);
        // The registration is undone in onDestroy with this same observer instance.
        stationAdapter.registerAdapterDataObserver(dataObserver);

        // Configurar el recycler view y establecer el adapter
        resultsRecyclerView.setLayoutManager(new WrapperLinearLayoutManager(1));
        resultsRecyclerView.setAdapter(stationAdapter);

        // Enviar el cursor al cuadro de búsqueda
        searchView.requestFocus();
    }

    /**
     * Unregisters the observer that onCreate registered, so the adapter no longer calls into this
     * finished activity.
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

        // Enviar evento
        Bundle params = new Bundle();
        // A station with a null name logs "Buscar null".
        params.putString("Accion", "Buscar " + station.name);
        AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(params, "Usuario");

        ActivityNavigator.applyTransition(this);

        // Reproducir la emisora
        if (player != null) {
            // With no player, nothing plays, but the selection broadcast below is still sent.
            player.playStation(station);
        }

        // Avisar a que una nueva emisora fue seleccionada
        Intent intent = new Intent("Activity.Seleccionar.Emisora");
        // Receivers identify the station by the id sent here, not by the Station object.
        intent.putExtra("Extra", station.code);
        intent.putExtra("App_Flavor", AppConfig.getFlavor());
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    //#endregion StationListener

}

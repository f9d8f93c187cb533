/*
 * Reacts to clicks on a station's favorite button by calling toggleFavorite on the
 * FavoritesManager singleton with the stored context and station. Both switch branches make the
 * same call, so every mode value leads to the same toggle.
 */
package app.stations;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.favorites.FavoritesManager;
import app.model.Station;

/**
 * OnClickListener para el botón favorito de una emisora.
 */
public final class StationClickListener
    implements View.OnClickListener {

    /**
     * Chooses a switch branch in onClick; StationListAdapter passes 0.
     */
    public final int mode;

    /**
     * La estación del listener.
     */
    @NonNull
    public final Station station;

    @NonNull
    public final Context context;

    public StationClickListener(
        @NonNull final Station station,
        @NonNull final Context context,
        final int mode
    ) {
        super();
        this.mode = mode;
        this.station = station;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull final View v) {
        switch (mode) {
            case 0 -> FavoritesManager.getInstance().toggleFavorite(this.context, station);
            default -> FavoritesManager.getInstance().toggleFavorite(this.context, station);
        }
    }
}

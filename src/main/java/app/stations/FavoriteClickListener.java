package app.stations;

import android.content.Context;
import android.view.View;

import app.favorites.FavoritesManager;
import app.model.Station;
import app.model.StationRef;

/**
 * Se encarga de procesar los clicks sobre el botón de favorito en una card.
 */
public final class FavoriteClickListener implements View.OnClickListener {

    public final StationListAdapter adapter;
    public final StationRef holder;
    public final Context context;
    /**
     * Captured when the listener is built. If items move before a click, this still refers to the
     * old slot.
     */
    public final int position;

    public FavoriteClickListener(StationListAdapter adapter, StationRef holder, Context context, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so the station currently set on the reference is used.
        Station station = holder.station;
        // Toggled before the row is rebound.
        FavoritesManager.getInstance().toggleFavorite(context, station);

        adapter.notifyItemChanged(position);
    }
}

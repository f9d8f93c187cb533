/*
 * A scroll listener whose behaviour is picked by type. Only type 1 acts, and it needs a
 * FavoritesManager as owner.
 */
package app.stations;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.FavoritesManager;

/**
 * Escucha el desplazamiento de las listas de emisoras. Tipo 1: cuando el usuario arrastra una
 * lista, FavoritesManager deja de volver a la emisora en reproducción.
 */
public final class StationScrollListener extends RecyclerView.OnScrollListener {

    public final int type;
    public final Object owner;

    /**
     * The type of owner depends on type. For type 1 it must be a FavoritesManager, or the cast in
     * onScrollStateChanged fails.
     */
    public StationScrollListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Reacts only when a finger starts a drag. Fling settling and scrolling started by code
        // leave skipScroll unchanged.
        if (type == 1 && newState == RecyclerView.SCROLL_STATE_DRAGGING)
            ((FavoritesManager) owner).skipScroll = true;
    }
}

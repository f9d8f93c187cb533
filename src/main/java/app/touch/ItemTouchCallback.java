/*
 * Lets the user drag the favourites into a new order. Each move swaps entries in
 * FavoritesManager's favourites list and notifies the adapter. When the row is released, the whole
 * list is saved to "favoritas.xml".
 */
package app.touch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import app.favorites.FavoritesManager;
import app.stations.FavoriteStationAdapter;
import config.AppConfig;

/**
 * Reordena las favoritas arrastrando desde el asa; el orden se guarda al soltar la fila.
 */
public final class ItemTouchCallback extends ItemTouchHelper.Callback {

    public final FavoriteStationAdapter adapter;

    public ItemTouchCallback(FavoriteStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start a drag, so dragging begins only where the caller starts it
        // explicitly on the ItemTouchHelper.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Lists move rows up and down. Grids also allow left and right, so a cell can reach its
        // neighbours in a row.
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
            drag |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The swipe flags are 0, so rows can never be swiped away and onSwiped is never reached.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        final int fromPos = from.getBindingAdapterPosition();
        final int toPos = to.getBindingAdapterPosition();
        // The backing list is swapped before notifying, so the adapter's data matches the
        // animation. A long drag arrives as a series of one-step moves.
        Collections.swap(FavoritesManager.getInstance().favorites, fromPos, toPos);
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Saving happens once on release rather than on every intermediate swap.
        AppConfig.saveList(recyclerView.getContext().getApplicationContext(), FavoritesManager.getInstance().favorites, "favoritas.xml");
    }
}

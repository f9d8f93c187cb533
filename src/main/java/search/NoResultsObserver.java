/*
 * Shows or hides a search screen's "no results" layout from its adapter's item count whenever the
 * adapter's data changes.
 */
package search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.stations.StationAdapter;

import brivorio.miradio.activities.ActivityBuscador;
import brivorio.miradio.activities.ActivityBuscadorDespertador;

/**
 * Observador de la lista de los buscadores: con la lista vacía muestra el aviso de "sin
 * resultados". tag 2 es ActivityBuscador y 3 ActivityBuscadorDespertador.
 */
public final class NoResultsObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Picks the activity type in onChanged.
     */
    public final int tag;
    /**
     * Cast to the activity type that tag selects, so it must match the tag.
     */
    public final Object owner;

    public NoResultsObserver(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        final StationAdapter adapter;
        final LinearLayout noResults;
        switch (tag) {
            case 2: {
                final ActivityBuscador activity = (ActivityBuscador) owner;
                adapter = activity.stationAdapter;
                noResults = activity.noResultsLayout;
                break;
            }
            // Every tag other than 2 is treated as ActivityBuscadorDespertador, not only 3.
            default: {
                final ActivityBuscadorDespertador activity = (ActivityBuscadorDespertador) owner;
                adapter = activity.stationAdapter;
                noResults = activity.noResultsLayout;
                break;
            }
        }
        // Only the current item count matters. For example, a filter that leaves 0 items shows the
        // notice, and any later result hides it.
        noResults.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Range inserts and removals don't call onChanged by default, so both are sent there to keep
     * the notice in step.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}

/*
 * Runs the adapter's filter on ActivityBuscador's list for every text change and every submit.
 */
package search;

import androidx.appcompat.widget.SearchView;

import brivorio.miradio.activities.ActivityBuscador;

/**
 * Filtra la lista del buscador con cada cambio del texto buscado.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ActivityBuscador activity;

    public SearchQueryListener(ActivityBuscador activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView carry out its default submit action too.
        activity.stationAdapter.getFilter().filter(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filter.filter runs asynchronously, so the list updates after this returns.
        activity.stationAdapter.getFilter().filter(newText);
        return false;
    }
}

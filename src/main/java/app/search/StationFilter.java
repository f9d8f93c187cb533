/*
 * Narrows the search adapter's stations to those whose name, subtitle or comment contains the
 * query. Both sides pass through the same normalization. performFiltering builds the result from
 * the adapter's original list, and publishResults swaps it in.
 */
package app.search;

import android.annotation.SuppressLint;
import android.widget.Filter;

import java.text.Normalizer;
import java.util.Locale;

import app.model.Station;
import app.model.StationList;
import app.stations.StationAdapter;

/**
 * Filtra las emisoras del buscador por nombre, lugar o comentario, sin distinguir mayúsculas ni
 * acentos.
 */
public final class StationFilter extends Filter {

    public final StationAdapter adapter;

    public StationFilter(StationAdapter adapter) {
        this.adapter = adapter;
    }

    private static String normalize(String text) {
        // NFD splits accented letters into a base letter plus a combining mark, and removing
        // non-ASCII drops the marks. So "Canción" becomes "cancion". Null becomes "".
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "").toLowerCase(Locale.US);
    }

    @Override
    protected FilterResults performFiltering(CharSequence query) {
        // A null, empty or blank query normalizes to "", and the check below then keeps every
        // station.
        final String q = normalize(query == null ? "" : query.toString().trim());
        final StationList found = new StationList();
        // The filter always starts from originalStations, so widening a query after narrowing it
        // brings stations back.
        for (Station station : adapter.originalStations) {
            if (q.isEmpty() || normalize(station.name).contains(q) || normalize(station.subtitle).contains(q)
                    || normalize(station.comment).contains(q)) {
                found.add(station);
            }
        }
        final FilterResults results = new FilterResults();
        results.values = found;
        results.count = found.size();
        return results;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    protected void publishResults(CharSequence query, FilterResults results) {
        // Replaces the adapter's current list with the filtered one and redraws everything, since
        // no per-item changes are computed.
        adapter.stations = (StationList) results.values;
        adapter.notifyDataSetChanged();
    }
}

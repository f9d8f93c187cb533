/*
 * Shows search-result stations in a RecyclerView and supplies a StationFilter for them. The
 * constructor keeps the given list as originalStations, builds a null-free copy in stations and
 * hands that copy to an AsyncListDiffer. Item count and binding read the stations field, not the
 * differ's list, so the rows shown follow that field.
 */
package app.stations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.h4_2;

import app.diff.StationDiffCallback;
import images.ImageCache;
import app.model.Station;
import app.model.StationList;
import app.search.StationFilter;
import text.TextFormatter;
import app.ui.controls.ThemedActivity;
import brivorio.miradio.R;

public final class StationAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements Filterable
{
    public final AsyncListDiffer<Station> differ;
    public final ThemedActivity listener;
    public final StationList originalStations;

    /**
     * Lista que se muestra.
     */
    public StationList stations;

    /**
     * The listener must really be a ThemedActivity, because it is cast to one and stored as such;
     * any other StationListener implementation makes the constructor throw ClassCastException.
     */
    public StationAdapter(
        @Nullable StationList stations,
        @NonNull final StationListener listener
    ) {
        super();
        this.differ = new AsyncListDiffer<>(this, new StationDiffCallback());
        this.listener = (ThemedActivity)listener;
        // A null argument becomes an empty StationList, so originalStations is never null.
        if (stations == null) {
            stations = new StationList();
        }
        this.originalStations = stations;
        // Copia sin los elementos nulos.
        final StationList visible = new StationList();
        final int size = stations.size();
        for (int i = 0; i < size; i++) {
            final Station station = (Station) stations.get(i);
            if (station != null) {
                visible.add(station);
            }
        }
        this.stations = visible;
        this.submitList(visible);
    }

    /**
     * Publica la lista en el differ; si ya había una, las diferencias se calculan en segundo plano.
     */
    public final void submitList(final StationList newList) {
        differ.submitList(newList);
    }

    @Override
    public int getItemCount() {
        return this.stations == null ? 0 : this.stations.size();
    }

    @Override
    public void onBindViewHolder(
        @NonNull final RecyclerView.ViewHolder holder,
        final int position
    ) {
        final StationViewHolder
            actual = (StationViewHolder)holder;
        final Station
            station = (Station)this.stations.get(position);
        actual.nameView.setText(station.name);
        final TextView comentario = actual.commentView;
        comentario.setText(station.comment);
        comentario.setSelected(true);
        // The subtitle goes through TextFormatter.capitalize with eight characters: period, comma,
        // space, slash, inverted question mark, inverted exclamation mark, hyphen and opening
        // parenthesis.
        actual.placeView.setText(
            TextFormatter.capitalize(
                station.subtitle,
                '.',
                ',',
                ' ',
                '/',
                '\u00bf',
                '\u00a1',
                '-',
                '('
            )
        );
        // The logo is loaded into the holder's logo view through the shared ImageCache.
        ImageCache.getInstance(holder.itemView.getContext().getApplicationContext()).load(station.getLogoUrl(), actual.logoView);
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new StationFilter bound to this adapter.
        return new StationFilter(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull final ViewGroup parent,
        final int viewType
    ) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        final View view = LayoutInflater
            .from(parent.getContext())
            .inflate(
                R.layout.card_fila_emisora_busqueda,
                parent,
                false);
        ((CardView)view
            .findViewById(R.id.card_fila_emisora_busqueda))
            .setCardBackgroundColor(h4_2.G(parent.getContext().getApplicationContext()));
        return new StationViewHolder(this, view);
    }
}

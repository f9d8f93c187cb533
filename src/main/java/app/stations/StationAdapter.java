package app.stations;

import android.support.v4.media.session.r_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;

import com.google.android.gms.internal.measurement.h4_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.diff.StationDiffCallback;
import app.images.ImageCache;
import app.model.Station;
import app.model.StationList;
import app.search.StationFilter;
import app.text.TextFormatter;
import app.ui.controls.ThemedActivity;
import app.util.CacheHolder;
import brivorio.miradio.R;

public final class StationAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements Filterable
{
    public final androidx.recyclerview.widget.e_2 differ;
    public final ThemedActivity listener;
    public final StationList originalStations;

    /**
     * Lista que se muestra.
     */
    public StationList stations;

    /**
     * Null stations becomes an empty list. originalStations keeps the list as given, nulls
     * included, while stations gets a copy without nulls. For example, [A, null, B] keeps size 3
     * in originalStations and shows 2 rows. A listener that is not a ThemedActivity throws
     * ClassCastException.
     */
    public StationAdapter(
        @Nullable StationList stations,
        @NonNull final StationListener listener
    ) {
        super();
        final StationDiffCallback
            diffCallback = new StationDiffCallback();
        final o0_2 listListener = new o0_2(this);
        final CacheHolder updateCallback = new CacheHolder(6, this);
        // The executor is a static shared by every adapter, and the lock keeps concurrent
        // constructors from creating two pools.
        synchronized (androidx.recyclerview.widget.b_2.a) {
            if (androidx.recyclerview.widget.b_2.b == null) {
                androidx.recyclerview.widget.b_2.b = Executors.newFixedThreadPool(2);
            }
        }
        final ExecutorService executor = androidx.recyclerview.widget.b_2.b;
        this
            .differ = new androidx.recyclerview.widget.e_2(
                updateCallback,
                new r_2(executor, 7, diffCallback));
        this
            .differ
            .d
            .add(listListener);
        this.listener = (ThemedActivity)listener;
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
        // Only the differ's list changes here. stations, which getItemCount and onBindViewHolder
        // read, is not touched.
        final androidx.recyclerview.widget.e_2 differ = this.differ;
        final CacheHolder updateCallback = differ.a;
        // The generation rises on every call, early returns included. The background job receives
        // the value current at submission.
        final int generation = ++differ.f;
        final List current = differ.e;
        // This is an identity check, so resubmitting the same instance after changing it in place
        // does nothing.
        if (newList == current) {
            return;
        }
        // Both null already returned above, so current is non-null here and all its rows are
        // removed.
        if (newList == null) {
            final int size = current.size();
            differ.e = null;
            final List emptyList = Collections.EMPTY_LIST;
            updateCallback.onRemoved(0, size);
            differ.a();
            return;
        }
        // The first list is inserted whole, with no diffing.
        if (current == null) {
            differ.e = newList;
            Collections.unmodifiableList(newList);
            updateCallback.onInserted(0, newList.size());
            differ.a();
            return;
        }
        ((Executor) differ.b.b).execute(new androidx.recyclerview.widget.c_2(differ, current, newList, generation));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return this.stations == null ? 0 : this.stations.size();
    }

    @Override
    public void onBindViewHolder(
        @NonNull final RecyclerView.ViewHolder holder,
        final int position
    ) {
        // position indexes stations, not the differ's list, and the constructor's copy holds no
        // nulls.
        final StationViewHolder
            actual = (StationViewHolder)holder;
        final Station
            station = (Station)this.stations.get(position);
        actual.nameView.setText(station.name);
        final TextView comentario = actual.commentView;
        comentario.setText(station.comment);
        // setSelected(true) is what lets a TextView with marquee ellipsizing scroll.
        comentario.setSelected(true);
        actual.placeView.setText(
            TextFormatter.capitalize(
                station.place,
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
        ImageCache.getInstance(holder.itemView.getContext().getApplicationContext()).load(station.getLogoUrl(), actual.logoView);
    }

    @Override
    public Filter getFilter() {
        return new StationFilter(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull final ViewGroup parent,
        final int viewType
    ) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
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

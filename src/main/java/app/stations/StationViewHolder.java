package app.stations;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import brivorio.miradio.R;

import search.SearchClickListener;

/**
 * ViewHolder para la fila de una estación en el modo de búsqueda.
 */
public final class StationViewHolder
    extends RecyclerView.ViewHolder {

    public final StationAdapter adapter;

    /**
     * Nombre de la emisora.
     */
    public final TextView nameView;

    /**
     * Su localización.
     */
    public final TextView placeView;

    /**
     * El logo de la emisora.
     */
    public final ImageView logoView;

    /**
     * Comentario de la emisora.
     */
    public final TextView commentView;

    /**
     * Crea un ViewHolder para la vista de una emisora en el buscador.
     * @param adapter El adaptador.
     * @param view El layout de la fila.
     */
    public StationViewHolder(
        @NonNull final StationAdapter adapter,
        @NonNull final View view
    ) {
        // The casts below assume that card_fila_emisora_busqueda, inflated by StationAdapter,
        // holds these ids with these view types. A wrong type throws ClassCastException here.
        super(view);
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.txt_nombre);
        placeView = (TextView) view.findViewById(R.id.txt_donde);
        logoView = (ImageView) view.findViewById(R.id.img_emisora);
        commentView = (TextView) view.findViewById(R.id.txt_comentario);
        // The whole row is clickable, and the handler receives this holder and so its adapter.
        view.setOnClickListener(new SearchClickListener(5, this));
    }
}

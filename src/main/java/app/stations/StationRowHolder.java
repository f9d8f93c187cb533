/*
 * Caches the views of one station row that StationListAdapter creates in mode 0, from either the
 * grid or the row layout, so both layouts must hold these five ids. The equalizer tint is set once
 * here; text, logo, favorite icon, colors and animation are set later on each bind.
 */
package app.stations;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.h4_2;

import app.ui.ClickHandler;
import brivorio.miradio.R;

/**
 * Fila de una emisora en la lista.
 */
public final class StationRowHolder
    extends RecyclerView.ViewHolder
{
    /**
     * Nombre de la emisora.
     */
    @NonNull
    public final TextView nameView;

    /**
     * Comentario de la emisora.
     */
    @NonNull
    public final TextView commentView;

    /**
     * El logo de la emisora.
     */
    @NonNull
    public final ImageView logoView;

    /**
     * Icono de favorito.
     */
    @NonNull
    public final ImageView favoriteView;

    /**
     * Ecualizador animado.
     */
    @NonNull
    public final ImageView equalizerView;

    public StationRowHolder(@NonNull final View view) {
        super(view);
        final Context context = view.getContext().getApplicationContext();
        this.nameView = (TextView) view.findViewById(R.id.txtnombre_filaemisora);
        this.commentView = (TextView) view.findViewById(R.id.txtcomentario_filaemisora);
        this.logoView = (ImageView) view.findViewById(R.id.imgemisora_filaemisora);
        final ImageView favoriteView = (ImageView) view.findViewById(R.id.imgfavorito_filaemisora);
        this.favoriteView = favoriteView;
        final ImageView equalizerView = (ImageView) view.findViewById(R.id.img_equalizer);
        this.equalizerView = equalizerView;
        // Equalizer tint from two context checks: h4_2.e and h4_2.f both true give h4_2.L, only
        // h4_2.e gives h4_2.K, and h4_2.e false gives h4_2.I; DragStationViewHolder uses the same
        // mapping.
        if (h4_2.e(context)) {
            if (h4_2.f(context))
                equalizerView.setColorFilter(h4_2.L(context), PorterDuff.Mode.SRC_ATOP);
            else
                equalizerView.setColorFilter(h4_2.K(context), PorterDuff.Mode.SRC_ATOP);
        } else
            equalizerView.setColorFilter(h4_2.I(context), PorterDuff.Mode.SRC_ATOP);
        // Row taps go to a ClickHandler built from this holder, the code 2 and the row view.
        view.setOnClickListener(new ClickHandler(this, 2, view));
    }
}

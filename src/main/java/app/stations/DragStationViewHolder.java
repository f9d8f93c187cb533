/*
 * Caches the child views of a station row that has a drag handle, and tints the handle and the
 * equalizer icon once, when the holder is built. Every view is looked up by id, so the inflated
 * layout must hold all six ids; a missing handle or equalizer makes its setColorFilter call throw.
 * DragTouchListener, in this package, takes such a holder and starts its drag on
 * FavoriteStationAdapter's touch helper.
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

import app.touch.DraggableViewHolder;
import app.ui.ClickHandler;
import brivorio.miradio.R;
import brivorio.miradio.controles.ImageViewDragAndDrop;

/**
 * Fila de una emisora con asa de arrastre.
 */
public final class DragStationViewHolder
    extends RecyclerView.ViewHolder
    implements DraggableViewHolder {
    /**
     * El nombre de la emisora.
     */
    public final TextView nameView;
    /**
     * Comentario de la emisora.
     */
    public final TextView commentView;
    /**
     * El logo de la emisora.
     */
    public final ImageView logoView;
    /**
     * Icono de favorito.
     */
    public final ImageView favoriteView;
    /**
     * Asa para arrastrar la fila.
     */
    public final ImageViewDragAndDrop dragHandle;
    /**
     * Ecualizador animado.
     */
    public final ImageView equalizerView;

    public DragStationViewHolder(@NonNull final View view) {
        super(view);
        final Context context = view.getContext().getApplicationContext();
        this.nameView = (TextView) view.findViewById(R.id.txtnombre_filaemisora);
        this.commentView = (TextView) view.findViewById(R.id.txtcomentario_filaemisora);
        this.logoView = (ImageView) view.findViewById(R.id.imgemisora_filaemisora);
        this.favoriteView = (ImageView) view.findViewById(R.id.imgfavorito_filaemisora);
        final ImageViewDragAndDrop icDrag = (ImageViewDragAndDrop) view.findViewById(R.id.ic_drag_fila);
        this.dragHandle = icDrag;
        icDrag.setColorFilter(h4_2.K(context), PorterDuff.Mode.SRC_ATOP);
        final ImageView icEqualizer = (ImageView) view.findViewById(R.id.img_equalizer);
        this.equalizerView = icEqualizer;
        icEqualizer.setColorFilter(h4_2.I(context), PorterDuff.Mode.SRC_ATOP);
        // The final equalizer tint depends on two checks on the context: h4_2.e and h4_2.f both
        // true give h4_2.L, only h4_2.e gives h4_2.K, and h4_2.e false gives h4_2.I.
        if (h4_2.e(context)) {
            if (h4_2.f(context)) {
                icEqualizer.setColorFilter(h4_2.L(context), PorterDuff.Mode.SRC_ATOP);
            } else {
                icEqualizer.setColorFilter(h4_2.K(context), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            icEqualizer.setColorFilter(h4_2.I(context), PorterDuff.Mode.SRC_ATOP);
        }
        // Row taps go to a ClickHandler built from this holder, the code 3 and the row view;
        // StationRowHolder passes 2 instead.
        view.setOnClickListener(new ClickHandler(this, 3, view));
    }
}

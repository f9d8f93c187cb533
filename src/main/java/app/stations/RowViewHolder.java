/*
 * Caches the views of a station row card. At construction it also tints the equalizer icon and
 * attaches a ClickHandler to the whole row. The tint depends only on the context, so it is applied
 * once per holder rather than on each bind.
 */
package app.stations;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ClickHandler;

import com.google.android.gms.internal.measurement.h4_2;

import brivorio.miradio.R;

public final class RowViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView commentView;
    public final ImageView logoView;
    public final ImageView favoriteView;
    public final ImageView equalizerView;

    public RowViewHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext().getApplicationContext();

        nameView = (TextView) itemView.findViewById(R.id.txtnombre_filaemisora);
        commentView = (TextView) itemView.findViewById(R.id.txtcomentario_filaemisora);
        logoView = (ImageView) itemView.findViewById(R.id.imgemisora_filaemisora);
        favoriteView = (ImageView) itemView.findViewById(R.id.imgfavorito_filaemisora);
        equalizerView = (ImageView) itemView.findViewById(R.id.img_equalizer);

        if (h4_2.e(context)) {
            if (h4_2.f(context)) {
                equalizerView.setColorFilter(
                        h4_2.L(context),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
            } else {
                equalizerView.setColorFilter(
                        h4_2.K(context),
                        android.graphics.PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            equalizerView.setColorFilter(
                    h4_2.I(context),
                    android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        // One handler is attached per holder here, so rebinding the row to another station does
        // not replace it.
        itemView.setOnClickListener(new ClickHandler(this, 4, itemView));
    }
}

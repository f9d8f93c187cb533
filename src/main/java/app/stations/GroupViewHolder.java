/*
 * Holds the title, expand-icon and group-icon views of a group row, found once by id in the
 * constructor so binding code can reuse them. rootView is the same object as itemView.
 */
package app.stations;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import brivorio.miradio.R;

public final class GroupViewHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView expandIcon;
    public final ImageView groupIcon;
    public final View rootView;

    public GroupViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.txttitulo_filagrupo);
        expandIcon = (ImageView) itemView.findViewById(R.id.imgiconoexpandido_filagrupo);
        groupIcon = (ImageView) itemView.findViewById(R.id.imggrupo_filagrupo);
        rootView = itemView;
    }
}

/*
 * Binds the favorites list held by FavoritesManager into RecyclerView cards, choosing a grid or
 * row card layout from AppSettings when each holder is created. Every bind reads the station at
 * its position from that shared list. It then styles the favorite icon, the text colors and the
 * equalizer animation from the station's favorite, selected and playing flags. It also wires a
 * StationClickListener on the icon and a DragTouchListener on the drag handle. touchHelper pairs
 * this adapter with an ItemTouchCallback for drag handling.
 */
package app.stations;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.FavoritesManager;
import images.ImageCache;
import app.model.Station;
import settings.AppSettings;
import app.touch.ItemTouchCallback;

import com.google.android.gms.internal.measurement.h4_2;

import brivorio.miradio.R;

public final class FavoriteStationAdapter extends RecyclerView.Adapter {

    /**
     * Built around this adapter, but not attached to a RecyclerView here, so the owning screen has
     * to call attachToRecyclerView for dragging to take effect.
     */
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchCallback(this));

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The application context is used for the settings and color lookups, while the inflater
        // uses the parent's own context.
        Context context = viewGroup.getContext().getApplicationContext();

        View itemView;
        CardView cardView;
        // The layout is chosen per created holder, so changing the setting affects only holders
        // created afterwards, not recycled ones.
        if (AppSettings.getInstance().isGridView(context)) {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.card_grid_emisora_favorito, viewGroup, false);
            cardView = itemView.findViewById(R.id.card_grid_emisora_favorito);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.card_fila_emisora_favorito, viewGroup, false);
            cardView = itemView.findViewById(R.id.card_fila_emisora_favorito);
        }

        cardView.setCardBackgroundColor(h4_2.G(context));

        return new DragStationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        final DragStationViewHolder holder = (DragStationViewHolder) holder0;

        // position indexes straight into FavoritesManager's favorites list, the same list whose
        // size getItemCount reports.
        final Station station = FavoritesManager.getInstance().favorites.get(position);

        final TextView nameView = holder.nameView;
        final TextView commentView = holder.commentView;
        final ImageView logoView = holder.logoView;
        final ImageView favoriteView = holder.favoriteView;
        final ImageView equalizerView = holder.equalizerView;
        final View dragHandle = holder.dragHandle;

        Context context = holder.itemView.getContext().getApplicationContext();

        nameView.setText(station.name);

        commentView.setText(station.comment);
        commentView.setSelected(true);  // Para el marquee

        ImageCache imageCache = ImageCache.getInstance(context);
        imageCache.load(station.getLogoUrl(), logoView);

        if (FavoritesManager.getInstance().favorites.get(position).favorite) {
            favoriteView.setImageResource(R.drawable.ic_vector_card_favorito);
            favoriteView.setColorFilter(h4_2.E(context), android.graphics.PorterDuff.Mode.SRC_ATOP);
        } else {
            favoriteView.setImageResource(R.drawable.ic_vector_card_favorito_off);
            favoriteView.setColorFilter(h4_2.F(context), android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        // Selected stations get colors chosen by the two h4_2 checks e and f, in four
        // combinations. Unselected stations always use L for the name and M for the comment.
        if (FavoritesManager.getInstance().favorites.get(position).selected) {
            if (h4_2.e(context)) {
                if (h4_2.f(context)) {
                    nameView.setTextColor(h4_2.F(context));
                    commentView.setTextColor(h4_2.F(context));
                } else {
                    nameView.setTextColor(h4_2.K(context));
                    commentView.setTextColor(h4_2.K(context));
                }
            } else {
                if (h4_2.f(context)) {
                    nameView.setTextColor(h4_2.E(context));
                    commentView.setTextColor(h4_2.E(context));
                } else {
                    nameView.setTextColor(h4_2.J(context));
                    commentView.setTextColor(h4_2.I(context));
                }
            }
        } else {
            nameView.setTextColor(h4_2.L(context));
            commentView.setTextColor(h4_2.M(context));
        }

        // The cast requires the layout to supply an AnimationDrawable here. When the station is
        // playing, the animation starts and the view is shown. Otherwise it stops and the view
        // becomes INVISIBLE, which keeps its space in the layout.
        AnimationDrawable animation = (AnimationDrawable) equalizerView.getDrawable();
        if (FavoritesManager.getInstance().favorites.get(position).playing) {
            animation.start();
            equalizerView.setVisibility(View.VISIBLE);
        } else {
            animation.stop();
            equalizerView.setVisibility(View.INVISIBLE);
        }

        // Both listeners are recreated on every bind so they capture the current station and
        // holder, not those from the row's previous binding.
        favoriteView.setOnClickListener(new StationClickListener(station, context, 1));
        dragHandle.setOnTouchListener(new DragTouchListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return FavoritesManager.getInstance().favorites.size();
    }
}

/*
 * Backs a RecyclerView with FavoritesManager data in one of two shapes. Mode 0 shows
 * FavoritesManager.featured as plain station rows; any other mode shows groupedItems, where each
 * StationRef is a group (type 0) or a station (type 1). Grid or row layout is picked from
 * AppSettings each time a holder is created, and binding reads the singleton's lists at that
 * moment, so a list shorter than the last count makes get(position) throw, which is caught only
 * outside mode 0. Every bind attaches fresh click listeners because holders are recycled across
 * positions.
 */
package app.stations;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.h4_2;

import java.util.ArrayList;

import app.analytics.AnalyticsReporter;
import app.favorites.FavoritesManager;
import images.ImageCache;
import app.model.Station;
import app.model.StationRef;
import settings.AppSettings;
import app.ui.controls.DialogActionClickListener;
import brivorio.miradio.R;

/**
 * Adaptador de la lista de emisoras destacadas (modo 0) o de emisoras y grupos (resto de modos).
 */
public final class StationListAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction; 0 selects the featured list, every other value the grouped list.
     */
    public final int mode;

    /**
     * Since mode is final, showing the other list needs a new adapter.
     */
    public StationListAdapter(final int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public int getItemViewType(final int position) {
        // Only mode 1 reports the StationRef type; mode 0 and any other value return the default
        // 0, which onCreateViewHolder in non-zero modes treats as a group. In mode 1 a list of a
        // group then a station yields view types 0 and 1, so the first gets a GroupViewHolder and
        // the second a RowViewHolder.
        return switch (mode) {
            case 1 -> ((StationRef)FavoritesManager.getInstance().groupedItems.get(position)).type;
            default -> super.getItemViewType(position);
        };
    }

    @Override
    public int getItemCount() {
        // Mode 0 counts featured stations; every other mode counts groupedItems entries, groups
        // and stations together.
        return switch (mode) {
            case 0 -> FavoritesManager.getInstance().featured.size();
            default -> FavoritesManager.getInstance().groupedItems.size();
        };
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull final ViewGroup parent,
        final int viewTypeOrNull
    ) {
        return switch (mode) {
            // Mode 0 creates only StationRowHolder, whose lookups need the station ids in both the
            // grid and the row layout.
            case 0 -> {
                final Context context = parent.getContext().getApplicationContext();
                final View view;
                final CardView cardView;
                if (AppSettings.getInstance().isGridView(context)) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_grid_emisora, parent, false);
                    cardView = (CardView) view.findViewById(R.id.card_grid_emisora);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_fila_emisora, parent, false);
                    cardView = (CardView) view.findViewById(R.id.card_fila_emisora);
                }
                // The card background comes from h4_2.G for the application context, the same call
                // used for every card this adapter inflates.
                cardView.setCardBackgroundColor(h4_2.G(context));
                yield new StationRowHolder(view);
            }
            default -> {
                Context context;
                RecyclerView.ViewHolder viewHolder;
                LayoutInflater inflater;
                View view = null;
                final CardView cardView;

                context = parent.getContext().getApplicationContext();
                // The inflater comes from the system service; the null checks below only skip
                // inflating and tinting, so a missing inflater still hands a null view to the
                // holder constructor.
                inflater = (LayoutInflater)parent.getContext().getSystemService("layout_inflater");

                // View type 0 builds a group card; any other type builds a station card held by
                // RowViewHolder.
                if (viewTypeOrNull == 0) { // grupo
                    if (AppSettings.getInstance().isGridView(context)) {
                        view = inflater != null ? inflater.inflate(R.layout.card_grid_grupo, parent, false) : null;
                        cardView = view != null ? (CardView) view.findViewById(R.id.card_grid_grupo) : null;
                    } else {
                        view = inflater != null ? inflater.inflate(R.layout.card_fila_grupo, parent, false) : null;
                        cardView = view != null ? (CardView) view.findViewById(R.id.card_fila_grupo) : null;
                    }
                    if (cardView != null) {
                        cardView.setCardBackgroundColor(h4_2.G(parent.getContext().getApplicationContext()));
                    }
                    viewHolder = new GroupViewHolder(view);
                } else {
                    if (AppSettings.getInstance().isGridView(context)) {
                        view = inflater != null ? inflater.inflate(R.layout.card_grid_emisora, parent, false) : null;
                        cardView = view != null ? (CardView) view.findViewById(R.id.card_grid_emisora) : null;
                    } else {
                        view = inflater != null ? inflater.inflate(R.layout.card_fila_emisora, parent, false) : null;
                        cardView = view != null ? (CardView) view.findViewById(R.id.card_fila_emisora) : null;
                    }
                    if (cardView != null) {
                        cardView.setCardBackgroundColor(h4_2.G(parent.getContext().getApplicationContext()));
                    }
                    viewHolder = new RowViewHolder(view);
                }
                yield viewHolder;
            }
        };
    }

    @Override
    public void onBindViewHolder(
        @NonNull final RecyclerView.ViewHolder holder,
        final int position
    ) {
        switch (mode) {
            case 0 -> {
                final StationRowHolder rowHolder = (StationRowHolder)holder;
                // The station at this position is read here and read again for its favorite,
                // selected and playing flags.
                final Station station = (Station)FavoritesManager.getInstance().featured.get(position);
                final View row = rowHolder.itemView;
                final ImageView equalizerView = rowHolder.equalizerView;

                final Context context = row.getContext().getApplicationContext();
                final TextView rowNameView = rowHolder.nameView;
                rowNameView.setText(station.name);

                final TextView rowCommentView = rowHolder.commentView;
                rowCommentView.setText(station.comment);
                rowCommentView.setSelected(true);

                ImageCache.getInstance(context).load(station.getLogoUrl(), rowHolder.logoView);

                final ImageView favoriteView = rowHolder.favoriteView;
                // Favorite stations get ic_vector_card_favorito tinted with h4_2.E, others the
                // _off variant tinted with h4_2.F.
                if (((Station)FavoritesManager.getInstance().featured.get(position)).favorite) {
                    favoriteView.setImageResource(R.drawable.ic_vector_card_favorito);
                    favoriteView.setColorFilter(h4_2.E(context), PorterDuff.Mode.SRC_ATOP);
                } else {
                    favoriteView.setImageResource(R.drawable.ic_vector_card_favorito_off);
                    favoriteView.setColorFilter(h4_2.F(context), PorterDuff.Mode.SRC_ATOP);
                }

                // Selected rows take colors from the two context checks: with h4_2.e and h4_2.f
                // both true name and comment use F, with only e they use K, with only f they use
                // E, and with neither the name uses J and the comment I. Unselected rows use L for
                // the name and M for the comment.
                if (((Station)FavoritesManager.getInstance().featured.get(position)).selected) {
                    if (h4_2.e(context)) {
                        if (h4_2.f(context)) {
                            rowNameView.setTextColor(h4_2.F(context));
                            rowCommentView.setTextColor(h4_2.F(context));
                        } else {
                            rowNameView.setTextColor(h4_2.K(context));
                            rowCommentView.setTextColor(h4_2.K(context));
                        }
                    } else {
                        if (h4_2.f(context)) {
                            rowNameView.setTextColor(h4_2.E(context));
                            rowCommentView.setTextColor(h4_2.E(context));
                        } else {
                            rowNameView.setTextColor(h4_2.J(context));
                            rowCommentView.setTextColor(h4_2.I(context));
                        }
                    }
                } else {
                    rowNameView.setTextColor(h4_2.L(context));
                    rowCommentView.setTextColor(h4_2.M(context));
                }

                // The equalizer drawable must be an AnimationDrawable or this cast throws; playing
                // stations start it and show it, others stop it and set it INVISIBLE, which keeps
                // its layout space.
                final AnimationDrawable equalizerAnim = (AnimationDrawable)equalizerView.getDrawable();

                if (((Station)FavoritesManager.getInstance().featured.get(position)).playing) {
                    equalizerAnim.start();
                    equalizerView.setVisibility(View.VISIBLE);
                } else {
                    equalizerAnim.stop();
                    equalizerView.setVisibility(View.INVISIBLE);
                }
                // A new StationClickListener replaces the previous one on each bind, so a recycled
                // holder toggles the station it now shows.
                favoriteView.setOnClickListener(new StationClickListener(station, context, 0));
            }
            default -> {
                // Non-zero modes read groupedItems live from the singleton; the same list object
                // is handed to the group click listener.
                final Context context = holder.itemView.getContext().getApplicationContext();
                final ArrayList items = FavoritesManager.getInstance().groupedItems;
                // Any exception while binding a grouped item, such as a bad cast or index, is
                // reported to AnalyticsReporter and logged, and the holder is left as far as
                // binding got.
                try {
                    final StationRef
                        item = (StationRef)items.get(position);
                    final Station
                        station = item.station;
                    // Types other than 0 and 1 match no case and leave the holder unbound.
                    switch (item.type) {
                        case 0 -> { // grupo
                            final GroupViewHolder
                                groupHolder = (GroupViewHolder)holder;
                            final ImageView groupExpanderView = groupHolder.expandIcon;
                            final TextView groupTitleView = groupHolder.titleView;

                            ImageCache.getInstance(context).load(item.imageUrl, groupHolder.groupIcon);
                            groupTitleView.setText(item.title);
                            groupTitleView.setSelected(true);

                            // A group with an empty children list shows
                            // ic_vector_card_grupo_colapsar with icon and title colored E, K or J
                            // by the e and f checks; one with children shows
                            // ic_vector_card_grupo_expandir with K on the icon and L on the title.
                            if (item.children.isEmpty()) {
                                groupExpanderView.setImageResource(R.drawable.ic_vector_card_grupo_colapsar);
                                if (h4_2.e(context)) {
                                    if (h4_2.f(context)) {
                                        groupExpanderView.setColorFilter(h4_2.E(context), PorterDuff.Mode.SRC_ATOP);
                                        groupTitleView.setTextColor(h4_2.E(context));
                                    } else {
                                        groupExpanderView.setColorFilter(h4_2.K(context), PorterDuff.Mode.SRC_ATOP);
                                        groupTitleView.setTextColor(h4_2.K(context));
                                    }
                                } else {
                                    groupExpanderView.setColorFilter(h4_2.J(context), PorterDuff.Mode.SRC_ATOP);
                                    groupTitleView.setTextColor(h4_2.J(context));
                                }
                            } else {
                                groupExpanderView.setImageResource(R.drawable.ic_vector_card_grupo_expandir);
                                groupExpanderView.setColorFilter(h4_2.K(context), PorterDuff.Mode.SRC_ATOP);
                                groupTitleView.setTextColor(h4_2.L(context));
                            }
                            // Tapping the group card hands the StationRef, the whole groupedItems
                            // list, the context and the code 1 to a DialogActionClickListener.
                            groupHolder
                                .rootView
                                .setOnClickListener(new DialogActionClickListener(
                                    item,
                                    items,
                                    context,
                                    1));
                        }
                        case 1 -> { // emisora
                            final RowViewHolder
                                rowHolder = (RowViewHolder)holder;
                            final ImageView rowEqualizerView = rowHolder.equalizerView;
                            final ImageView rowFavoriteView = rowHolder.favoriteView;
                            final TextView rowNameView = rowHolder.nameView;
                            final TextView rowCommentView = rowHolder.commentView;

                            rowCommentView.setText(station.comment);
                            rowNameView.setText(station.name);
                            rowCommentView.setSelected(true);
                            ImageCache.getInstance(context).load(station.getLogoUrl(), rowHolder.logoView);

                            if (station.favorite) {
                                rowFavoriteView.setImageResource(R.drawable.ic_vector_card_favorito);
                                rowFavoriteView.setColorFilter(h4_2.E(context), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                rowFavoriteView.setImageResource(R.drawable.ic_vector_card_favorito_off);
                                rowFavoriteView.setColorFilter(h4_2.F(context), PorterDuff.Mode.SRC_ATOP);
                            }

                            // Same selected and unselected color rules as the mode 0 rows.
                            if (station.selected) {
                                if (h4_2.e(context)) {
                                    if (h4_2.f(context)) {
                                        rowNameView.setTextColor(h4_2.F(context));
                                        rowCommentView.setTextColor(h4_2.F(context));
                                    } else {
                                        rowNameView.setTextColor(h4_2.K(context));
                                        rowCommentView.setTextColor(h4_2.K(context));
                                    }
                                } else {
                                    if (h4_2.f(context)) {
                                        rowNameView.setTextColor(h4_2.E(context));
                                        rowCommentView.setTextColor(h4_2.E(context));
                                    } else {
                                        rowNameView.setTextColor(h4_2.J(context));
                                        rowCommentView.setTextColor(h4_2.I(context));
                                    }
                                }
                            } else {
                                rowNameView.setTextColor(h4_2.L(context));
                                rowCommentView.setTextColor(h4_2.M(context));
                            }

                            // Same AnimationDrawable requirement and visibility rule as in mode 0.
                            AnimationDrawable equalizerAnim = (AnimationDrawable)rowEqualizerView.getDrawable();
                            if (station.playing) {
                                equalizerAnim.start();
                                rowEqualizerView.setVisibility(View.VISIBLE);
                            } else {
                                equalizerAnim.stop();
                                rowEqualizerView.setVisibility(View.INVISIBLE);
                            }
                            // FavoriteClickListener receives this adapter, the StationRef and the
                            // position captured at bind time.
                            rowFavoriteView.setOnClickListener(new FavoriteClickListener(
                                this,
                                item,
                                context,
                                position
                            ));
                        }
                    }
                } catch (Exception exception) {
                    AnalyticsReporter.getInstance(context);
                    AnalyticsReporter.recordException(exception);
                    Log.e("LogmiRadio", exception.toString());
                }
            }
        }
    }
}

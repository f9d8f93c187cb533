/*
 * Tells RecyclerView's DiffUtil when two station rows are the same entry and when a row must be
 * redrawn.
 */
package app.diff;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import app.model.Station;

public final class StationDiffCallback extends DiffUtil.ItemCallback<Station> {

    @Override
    public boolean areItemsTheSame(@NonNull Station oldItem, @NonNull Station newItem) {
        // Identity is the station code alone. A renamed station with the same code is updated in
        // place rather than removed and re-added.
        return Objects.equals(oldItem.code, newItem.code);
    }

    @Override
    public boolean areContentsTheSame(@NonNull Station oldItem, @NonNull Station newItem) {
        // Only the four visible fields are compared. Changes to url, favorite, playing or the
        // other flags do not by themselves trigger a rebind.
        return Objects.equals(oldItem.name, newItem.name) && Objects.equals(oldItem.comment, newItem.comment)
                && Objects.equals(oldItem.subtitle, newItem.subtitle) && Objects.equals(oldItem.logo, newItem.logo);
    }
}

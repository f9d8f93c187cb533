package app.stations;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.e0_2;
import androidx.recyclerview.widget.h0_2;

/**
 * Al tocarse, inicia el arrastre de la fila en el ItemTouchHelper del adaptador.
 */
public final class DragTouchListener
    implements View.OnTouchListener
{
    public final FavoriteStationAdapter owner;
    @NonNull
    public final DragStationViewHolder holder;

    /**
     * Constructor.
     * @param owner Adaptador relacionado con el listener.
     * @param holder ViewHolder relacionado con el listener.
     */
    public DragTouchListener(
        @NonNull final FavoriteStationAdapter owner,
        @NonNull final DragStationViewHolder holder
    ) {
        this.owner = owner;
        this.holder = holder;
    }

    /**
     * Inicia el arrastre de la fila si el callback lo permite.
     * @param v Vista tocada.
     * @param event Evento táctil.
     * @return Siempre true.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // performClick keeps click handling and accessibility events working while this listener
        // consumes every touch.
        v.performClick();
        final h0_2 touchHelper = owner.touchHelper;
        final int movementFlags = touchHelper.m.getMovementFlags(holder);
        final View recyclerView = touchHelper.r;
        // Movement flags are resolved against the layout direction before the drag-bit test.
        final int dir =
            e0_2.a(
                movementFlags,
                recyclerView.getLayoutDirection()
            );
        // 16711680 is 0xFF0000, and with none of those bits set, dragging is not enabled.
        if ((dir & 16711680) != 0) {
            // Only a direct child of the helper's RecyclerView can start a drag.
            if (holder.itemView.getParent() != touchHelper.r) {
                Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            } else {
                final VelocityTracker velocityTracker = touchHelper.t;
                // The previous tracker is recycled before a new one replaces it.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                touchHelper.t = VelocityTracker.obtain();
                touchHelper.i = 0.0F;
                touchHelper.h = 0.0F;
                touchHelper.r(holder, 2);
            }
        } else {
            Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
        }
        // Every action, not only down, reaches the drag start. Returning true consumes each one,
        // so the view's own onTouchEvent does not run.
        return true;
    }
}

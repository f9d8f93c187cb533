package app.stations;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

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
        owner.touchHelper.startDrag(holder);
        // Every action, not only down, reaches the drag start. Returning true consumes each one,
        // so the view's own onTouchEvent does not run.
        return true;
    }
}

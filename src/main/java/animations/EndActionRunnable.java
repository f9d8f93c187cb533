/*
 * Detaches a view from its parent when run, for use as the end step of an animation.
 */
package animations;

import android.view.View;
import android.view.ViewGroup;

/**
 * Kind 19 takes the splash view out of its parent once its exit animation has ended.
 */
public final class EndActionRunnable implements Runnable {
    public final View view;

    /**
     * The owner and kind arguments are not stored. Only the view matters to run().
     */
    public EndActionRunnable(Runnable owner, int kind, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        final ViewGroup parent = (ViewGroup) view.getParent();
        // If the view already has no parent, for example because this ran twice, nothing happens.
        if (parent != null) {
            parent.removeView(view);
        }
    }
}

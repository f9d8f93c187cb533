/*
 * Updates the top and bottom dividers from the scroll view's current position. It is meant to be
 * run again whenever the scroll position or content size changes.
 */
package app.ui;

import android.view.View;
import android.widget.ScrollView;

/**
 * Shows the dialog's top divider when its content can scroll up and the bottom one when it can
 * scroll down.
 */
public final class ScrollDividersRunnable implements Runnable {

    public final ScrollView scrollView;
    public final View topDivider;
    public final View bottomDivider;
    /**
     * kind is stored but run() never reads it.
     */
    public final int kind;

    public ScrollDividersRunnable(ScrollView scrollView, View topDivider, View bottomDivider, int kind) {
        this.scrollView = scrollView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.kind = kind;
    }

    @Override
    public void run() {
        // canScrollVertically(-1) is true once the content has scrolled away from the top.
        // INVISIBLE rather than GONE keeps the divider's space, so the content does not shift.
        topDivider.setVisibility(scrollView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        bottomDivider.setVisibility(scrollView.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
    }
}

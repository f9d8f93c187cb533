/*
 * Pre-draw hook on the content view that cancels every frame until
 * ActivityPrincipal.splashFinished is set, then detaches and lets drawing go on.
 */
package views;

import android.view.View;
import android.view.ViewTreeObserver;

import brivorio.miradio.activities.ActivityPrincipal;

/**
 * Holds the first frame of the content while the splash screen is up (kind 1): drawing is
 * refused until the splash has finished, then the listener removes itself.
 */
public final class ContentPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final View content;
    public final int kind;

    public ContentPreDrawListener(View content, int kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        if (!ActivityPrincipal.splashFinished.get()) {
            // Returning false cancels this draw pass, and the observer calls again on the next
            // frame, so the check repeats until the flag turns true.
            return false;
        }
        // Removing itself keeps later frames from paying for the check.
        content.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}

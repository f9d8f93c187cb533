/*
 * Clears the activity's ratingPending flag whenever the dialog it is attached to is dismissed,
 * whatever closed it, so a pending rating prompt no longer blocks other UI.
 */
package app.ui.controls;

import android.content.DialogInterface;

import brivorio.miradio.activities.ActivityPrincipal;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener {

    public final ActivityPrincipal activity;

    public ActivityDismissListener(ActivityPrincipal activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.ratingPending = false;
    }
}

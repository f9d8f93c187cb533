/*
 * Filters broadcasts by the App_Flavor extra, then acts according to the tag it was built with.
 * The owner's type depends on that tag.
 */
package app.ui.controls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import config.AppConfig;
import messages.ToastHelper;

/**
 * Receiver of the app's own broadcasts, chosen by tag and acting only on this build's flavour.
 * Tag 12: the player's popup message, shown by the activity in the foreground. Tag 13: the
 * subscription check, which closes the purchases screen once the subscription is active.
 */
public final class ActivityBroadcastReceiver extends BroadcastReceiver {

    public final int tag;
    public final Object owner;

    public ActivityBroadcastReceiver(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Also drops broadcasts without the extra, because equals(null) is false.
        if (intent == null || !AppConfig.getFlavor().equals(intent.getStringExtra("App_Flavor"))) {
            return;
        }
        switch (tag) {
            case 12:
                // For tag 12 the owner must be a ThemedActivity, or the cast throws.
                final ThemedActivity activity = (ThemedActivity) owner;
                final String mensaje = intent.getStringExtra("Popup_Mensaje");
                // A message that arrives while the activity is not resumed is discarded, not
                // queued.
                if (activity.resumed && mensaje != null && !mensaje.isEmpty()) {
                    ToastHelper.show(activity, Toast.LENGTH_LONG, mensaje);
                }
                break;
            // Every tag other than 12 runs this branch. The owner must be an Activity, and it
            // closes only when Boolean_Extra is true.
            default:
                if (intent.getBooleanExtra("Boolean_Extra", false)) {
                    ((Activity) owner).finish();
                }
                break;
        }
    }
}

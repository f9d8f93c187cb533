/*
 * Shows a toast with the given text and duration.
 */
package messages;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

    /**
     * The duration is passed straight to Toast, so callers use Toast's LENGTH_ constants or their
     * values.
     */
    public static void show(Context context, int duration, CharSequence text) {
        Toast.makeText(context, text, duration).show();
    }
}

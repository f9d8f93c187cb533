/*
 * Installing takes the first object MultiHolder holds as an ActivityPrincipal and applies the
 * post-splash theme to that activity's theme, resolving attributes through a fresh TypedValue.
 */
package splash;

import android.util.TypedValue;

import brivorio.miradio.activities.ActivityPrincipal;
import common.MultiHolder;

/**
 * Splash screen from API 31 on: the system draws it, so only the theme that follows it is applied.
 */
public final class SplashApi31 extends MultiHolder {

    public SplashApi31(ActivityPrincipal activity) {
        super(activity, 31);
    }

    @Override
    public void install() {
        applyPostSplashTheme(((ActivityPrincipal) first).getTheme(), new TypedValue());
    }
}

// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package windows;

import android.app.Activity;

public class WindowHolder {
    public Activity windowOwner;
}

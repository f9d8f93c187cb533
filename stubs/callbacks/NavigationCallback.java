// Stand-in for the back-gesture callback of newer material NavigationView versions (a role that nothing constructs).
package callbacks;

import com.google.android.material.navigation.NavigationView;

public interface NavigationCallback {
    void detach(NavigationView view);
}

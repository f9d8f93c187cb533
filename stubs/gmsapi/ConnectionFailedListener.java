// Stand-in for a Google Play services internal type (a role that nothing constructs).
package gmsapi;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}

// Stand-in for a Google Play services internal type (a role that nothing constructs).
package gmsconnect;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedCallback {
    void onConnectionFailed(ConnectionResult result);
}

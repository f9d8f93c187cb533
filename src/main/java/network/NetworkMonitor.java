/*
 * Keeps process-wide flags for connectivity and Wi-Fi. register takes a snapshot of the active
 * network, then follows the default network's callbacks from API 24. Callers register and
 * unregister under an origin name. The callback stays registered while the origin set is non-empty
 * and is removed when the last origin leaves.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps whether the device is online and on Wi-Fi, from the default network's callbacks (API 24+).
 * Each origin registers and unregisters by name; the callback lives while any origin is registered.
 */
public final class NetworkMonitor {
    /**
     * The one shared monitor, created lazily.
     */
    private static NetworkMonitor instance;

    /**
     * Read directly by other code. Before the first register, both flags are false.
     */
    public boolean connected = false;
    public boolean onWifi = false;
    public ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback callback;
    /**
     * The origin names of the current users. A Set collapses duplicates, so registering one name
     * twice needs only one unregister to remove it.
     */
    private final Set<String> origins = new HashSet<>();

    public static synchronized NetworkMonitor getInstance() {
        if (instance == null) {
            instance = new NetworkMonitor();
        }
        return instance;
    }

    /**
     * Call with an origin name, and call unregister with the same name when done.
     */
    public synchronized void register(Context context, String origin) {
        // The origin is added even when the callback already exists, so it still counts for
        // unregister.
        origins.add(origin);
        // An existing callback already keeps the flags current, so there is nothing more to do.
        if (callback != null) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager no callback is set, so the next register tries again.
        if (connectivityManager == null) {
            return;
        }
        // Seeds the flags from the active network before any callback fires.
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        connected = active != null && active.isConnected();
        onWifi = connected && active.getType() == ConnectivityManager.TYPE_WIFI;
        // Below API 24 no callback is registered, so callback stays null and every register call
        // re-reads this snapshot.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                    // The default network's capabilities decide both flags. A network without the
                    // INTERNET capability reads as offline.
                    connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    onWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }

                @Override
                public void onLost(Network network) {
                    // Losing the default network clears both flags until the next capabilities
                    // callback.
                    connected = false;
                    onWifi = false;
                }
            };
            connectivityManager.registerDefaultNetworkCallback(callback);
        }
    }

    /**
     * Removing an unknown name has no effect.
     */
    public synchronized void unregister(String origin) {
        origins.remove(origin);
        // Only the last origin leaving removes the callback.
        if (origins.isEmpty() && callback != null) {
            connectivityManager.unregisterNetworkCallback(callback);
            // Clearing the field lets a later register build and register a new callback.
            callback = null;
        }
    }
}

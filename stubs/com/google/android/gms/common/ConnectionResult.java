// Stand-in for a Google Play services internal type (a role that nothing constructs).
package com.google.android.gms.common;

public class ConnectionResult {
}

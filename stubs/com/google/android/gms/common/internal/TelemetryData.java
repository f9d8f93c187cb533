// Stand-in for a Google Play services internal type (a role that nothing constructs).
package com.google.android.gms.common.internal;

import android.os.Parcelable;

public abstract class TelemetryData implements Parcelable {
}

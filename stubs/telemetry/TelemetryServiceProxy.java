// Stand-in for a Google Play services internal type (a role that nothing constructs).
package telemetry;

import com.google.android.gms.internal.ads.kg;

public class TelemetryServiceProxy extends kg {
}

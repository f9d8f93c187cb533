// Stand-in for a WorkManager internal type under a shrunk name (a role that nothing constructs).
package r2;

import com.google.android.gms.internal.measurement.x3_2;

public class p_2 extends x3_2 {
}

// Stand-in for a WorkManager internal type under a shrunk name (a role that nothing constructs).
package com.google.android.gms.internal.measurement;

public class x3_2 {
}

// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package app.util;

import com.google.android.gms.internal.ads.lc0;

public class ComboResult {
    public ComboResult(lc0 heroDO, ConfigHolder config, String name, int count) {
    }
}

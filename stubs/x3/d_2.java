// Stand-in for a Volley error listener under a shrunk name (a role that nothing constructs).
package x3;

import com.google.android.gms.internal.ads.la;

public interface d_2 {
    void a(la error);
}

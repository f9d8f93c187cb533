// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package adsclient;

import com.google.android.gms.internal.ads.lk;

public class ClientFlags {
    public static ClientFlags instance;
    public FlagReader flagReader;

    public interface FlagReader {
        Object read(lk flag);
    }
}

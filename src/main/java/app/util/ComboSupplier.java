/*
 * Builds a new ComboResult each time o() is called by pulling one value from each of the four
 * injected providers and casting it to the type ComboResult needs. It keeps no state beyond the
 * provider references.
 */
package app.util;

import com.google.android.gms.internal.ads.lc0;
import com.google.android.gms.internal.ads.sq1;
import com.google.android.gms.internal.ads.tq1;
import com.google.android.gms.internal.ads.xq1;

public final class ComboSupplier implements tq1 {
    public final sq1 countProvider;
    public final xq1 configProvider;
    public final sq1 objectProvider;
    public final sq1 nameProvider;

    public ComboSupplier(sq1 obj, sq1 config, sq1 name, sq1 count) {
        objectProvider = obj;
        configProvider = config;
        nameProvider = name;
        countProvider = count;
    }

    @Override
    public final Object o() {
        // The providers are read in a fixed order: object, config, name, then count. A value of
        // the wrong type fails here with ClassCastException. A null count fails at the Integer
        // unboxing.
        lc0 heroDO = (lc0) objectProvider.o();
        ConfigHolder config = (ConfigHolder) configProvider.o();
        String name = (String) nameProvider.o();
        int count = (Integer) countProvider.o();
        return new ComboResult(heroDO, config, name, count);
    }
}

// Stand-in for a Huawei ads internal executor helper (a role that nothing constructs).
package com.huawei.hms.ads;

import java.util.concurrent.ExecutorService;

public final class d_2 {
    public static void v(ExecutorService executor) {
        throw new UnsupportedOperationException();
    }
}

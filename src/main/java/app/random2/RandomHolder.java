/*
 * Holds one shared RandomSource, chosen once at class initialization: PooledRandomSource when
 * PlatformInfo.apiLevel is non-null and below 34, else ThreadRandomProvider, including when the
 * level is null.
 */
package app.random2;

import app.platform.PlatformInfo;
import app.random.ThreadRandomProvider;

public abstract class RandomHolder {
    public static final RandomSource instance;

    static {
        // La implementación se elige según el nivel de API.
        final Integer buildVersion = PlatformInfo.apiLevel;
        instance = buildVersion != null && buildVersion < 34
                ? new PooledRandomSource()
                : new ThreadRandomProvider();
    }

    public RandomHolder() {
    }

    public RandomHolder(int unused) {
    }
}

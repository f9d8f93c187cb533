package app.random2;

import com.google.android.gms.internal.ads.xa;

import java.util.Random;

/**
 * Fuente de Random que obtiene la instancia desde xa.
 */
public final class PooledRandomSource
    extends RandomSource {

    public final xa pool = new xa(10);

    @Override
    public final Random getRandom() {
        // The pooled object is cast, so anything other than a Random throws ClassCastException.
        return (Random) pool.get();
    }
}

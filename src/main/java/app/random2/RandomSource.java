/*
 * Base class whose subclasses supply a java.util.Random through getRandom.
 */
package app.random2;

import java.util.Random;

public abstract class RandomSource
    extends RandomHolder {
    public abstract Random getRandom();

    public RandomSource() {
        super(0);
    }
}

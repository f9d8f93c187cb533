/*
 * Orders stations by a folded form of their name, with accents stripped and letters lowered, so
 * the comparison ignores case and diacritics; a missing name folds to an empty key.
 */
package sorting;

import java.text.Normalizer;
import java.util.Comparator;
import java.util.Locale;

import app.model.Station;

/**
 * Orden de las emisoras; el modo 1 ordena por nombre sin distinguir mayúsculas ni acentos.
 */
public final class StationComparator implements Comparator<Station> {

    public final int mode;

    public StationComparator(int mode) {
        this.mode = mode;
    }

    /**
     * NFD splits "Á" into "A" plus a combining mark, and dropping every non-ASCII char removes the
     * mark, so "Ávila" gives "avila". Letters with no ASCII base vanish entirely, and a null name
     * gives "", which sorts before any other key.
     */
    private static String key(Station station) {
        return station.name == null ? "" : Normalizer.normalize(station.name, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "").toLowerCase(Locale.US);
    }

    @Override
    public int compare(Station a, Station b) {
        return key(a).compareTo(key(b));
    }
}

/*
 * A station list with lookups by code. Every method scans linearly through indexOfCode.
 */
package app.model;

import java.util.ArrayList;

public class StationList extends ArrayList<Station> {

    public int indexOfCode(String code) {
        for (int i = 0; i < size(); i++) {
            // Stations with a null code are skipped, and only the first match is returned. With
            // duplicate codes, later entries are never found.
            if (get(i).code != null && get(i).code.equals(code)) return i;
        }
        return -1;
    }

    public boolean containsCode(String code) {
        return indexOfCode(code) != -1;
    }

    public Station findByCode(String code) {
        final int index = indexOfCode(code);
        return index == -1 ? null : get(index);
    }

    public void removeByCode(String code) {
        final int index = indexOfCode(code);
        // Removes only the first station with that code. Passing an unknown or null code changes
        // nothing.
        if (index != -1) remove(index);
    }
}

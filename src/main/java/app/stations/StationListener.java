package app.stations;

import app.model.Station;

public interface StationListener {
    /**
     * StationAdapter casts its listener to ThemedActivity, so other implementations fail there.
     */
    void onStationSelected(Station station);
}

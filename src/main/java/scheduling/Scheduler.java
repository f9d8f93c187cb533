/*
 * Wraps a Consumer<Station> so that scheduled code can start a station.
 */
package scheduling;

import java.util.function.Consumer;

import app.model.Station;

/**
 * Holds the action that starts a station, so scheduled starts take the same path as a user's.
 */
public final class Scheduler {
    /**
     * Invoked with the station to start.
     */
    public final Consumer<Station> action;

    public Scheduler(Consumer<Station> action) {
        this.action = action;
    }
}

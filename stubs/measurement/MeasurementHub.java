// Stand-in for a Google measurement internal type (a role that nothing constructs).
package measurement;

import clock.TimeSource;

public abstract class MeasurementHub {
    public MeasurementLogger logger;
    public MeasurementPrefs prefs;
    public TimeSource clock;
    public EventRecorder recorder;

    public static void checkLogger(MeasurementLogger logger) {
        throw new UnsupportedOperationException();
    }

    public static void checkPrefs(MeasurementPrefs prefs) {
        throw new UnsupportedOperationException();
    }

    public static void checkRecorder(EventRecorder recorder) {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isEnabled();

    public abstract IdStore getIdStore();

    public interface IdStore {
        void reset();
    }
}

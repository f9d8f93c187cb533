// Stand-in for a Google measurement internal type (a role that nothing constructs).
package measurement;

public abstract class MeasurementLogger {
    public Channel verbose;

    public abstract String getLogTag();

    public interface Channel {
        void log(String message);

        void logValue(Object value, String message);
    }
}

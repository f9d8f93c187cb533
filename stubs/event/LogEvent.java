// Stand-in for a Firebase transport event.
package event;

public class LogEvent {
    public LogEvent(Object payload, EventPriority priority) {
    }
}

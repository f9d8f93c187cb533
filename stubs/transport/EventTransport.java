// Stand-in for the Firebase transport.
package transport;

import callback.ScheduleCallback;
import event.LogEvent;

public interface EventTransport {
    void schedule(LogEvent event, ScheduleCallback callback);
}

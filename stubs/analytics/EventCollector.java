// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package analytics;

import support.TimeSource;

public class EventCollector {
    public EventCollector(TimeSource clock) {
    }
}

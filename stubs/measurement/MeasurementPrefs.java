// Stand-in for a Google measurement internal type (a role that nothing constructs).
package measurement;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public abstract class MeasurementPrefs {
    public AtomicBoolean newSessionFlag;
    public AtomicLong lastActivity;
    public AtomicLong sessionId;
    public AtomicReference<String> referrer;

    public abstract boolean isSessionTimedOut(long timeMillis);
}

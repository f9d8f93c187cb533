// Stand-in for a Google measurement internal type (a role that nothing constructs).
package measurement;

import android.os.Bundle;

public interface EventRecorder {
    void setUserProperty(long timeMillis, Object value, String origin, String name);

    void logEvent(long timeMillis, Bundle params, String origin, String name);
}

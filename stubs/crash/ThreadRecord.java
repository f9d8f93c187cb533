// Stand-in for a Firebase Crashlytics report type (a role that nothing constructs).
package crash;

import java.util.List;

public class ThreadRecord {
    public ThreadRecord(List frames, int importance, String name) {
    }
}

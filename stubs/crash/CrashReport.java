// Stand-in for a Firebase Crashlytics report type (a role that nothing constructs).
package crash;

import java.nio.charset.Charset;

public class CrashReport {
    public static Charset CHARSET;
}

// Stand-in for a Firebase Crashlytics report type (a role that nothing constructs).
package serial;

public class ReportSerializer {
    public static ReportSerializer INSTANCE;
}

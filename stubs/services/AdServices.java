// Stand-in for the Google Mobile Ads internal service registry.
package services;

public class AdServices {
    public static AdServices instance = new AdServices();
    public Object clock = new Object();
    public CrashReporter crashReporter = new CrashReporter();

    public static class CrashReporter {
        public void reportException(Throwable error, String where) {
        }
    }
}

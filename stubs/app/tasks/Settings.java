// Stand-in for a Firebase Crashlytics settings type (a role that nothing constructs).
package app.tasks;

public class Settings {
}

// Stand-in for the Kotlin platform API level holder (a role that nothing constructs).
package app.platform;

public final class PlatformInfo {
    public static Integer apiLevel;
}

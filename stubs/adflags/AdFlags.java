// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package adflags;

public class AdFlags {
    public static AdFlags instance;
    public Settings settings;

    public static class Settings {
        public boolean skipStoredSettings;
    }
}

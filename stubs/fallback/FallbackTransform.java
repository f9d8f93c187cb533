// Stand-in for a Firebase Crashlytics settings type (a role that nothing constructs).
package fallback;

import app.tasks.Settings;
import app.tasks.SettingsTransform;

import org.json.JSONObject;

import settingsjson.JsonSettingsSupport;

public class FallbackTransform implements SettingsTransform {
    public FallbackTransform(int kind) {
    }

    @Override
    public Settings buildFromJson(JsonSettingsSupport support, JSONObject json) {
        throw new UnsupportedOperationException();
    }
}

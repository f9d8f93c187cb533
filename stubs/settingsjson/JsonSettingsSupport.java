// Stand-in for a Firebase Crashlytics settings type (a role that nothing constructs).
package settingsjson;

import app.tasks.Settings;
import app.tasks.SettingsTransform;

import org.json.JSONObject;

public class JsonSettingsSupport implements SettingsTransform {
    public JsonSettingsSupport(int kind) {
    }

    @Override
    public Settings buildFromJson(JsonSettingsSupport support, JSONObject json) {
        throw new UnsupportedOperationException();
    }
}

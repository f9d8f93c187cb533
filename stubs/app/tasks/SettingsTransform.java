// Stand-in for a Firebase Crashlytics settings type (a role that nothing constructs).
package app.tasks;

import org.json.JSONException;
import org.json.JSONObject;

import settingsjson.JsonSettingsSupport;

public interface SettingsTransform {
    Settings buildFromJson(JsonSettingsSupport support, JSONObject json) throws JSONException;
}

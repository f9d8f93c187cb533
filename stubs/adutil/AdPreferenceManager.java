// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package adutil;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.sv;

import java.util.Set;

import org.json.JSONObject;

public class AdPreferenceManager {
    public final Object lock = new Object();
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public boolean useHttps;
    public boolean contentUrlOptedOut;
    public String contentUrlHashes;
    public boolean gadIdless;
    public boolean contentVerticalOptedOut;
    public String contentVerticalHashes;
    public int versionCode;
    public sv appSettings;
    public long appLastBackgroundTimeMs;
    public int requestInSessionCount;
    public long firstAdReqTimeMs;
    public Set<String> neverPoolSlots;
    public String displayCutout;
    public int appMeasurementNpa;
    public int sdAppMeasureNpa;
    public long sdAppMeasureNpaTs;
    public String inspectorInfo;
    public boolean linkedDevice;
    public String linkedAdUnit;
    public String inspectorUiStorage;
    public String tcString;
    public int hasConsentForCookies;
    public boolean installReferrerReported;
    public JSONObject nativeAdvancedSettings;

    public void notifyLoaded() {
        throw new UnsupportedOperationException();
    }
}

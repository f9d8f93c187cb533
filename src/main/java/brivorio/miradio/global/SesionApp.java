/*
 * Application class that, when the process starts, sets the default HTTP user agent and installs a
 * TLS socket factory for HttpsURLConnection before any activity runs.
 */
package brivorio.miradio.global;

import androidx.multidex.MultiDexApplication;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.analytics.AnalyticsReporter;
import media.MediaKeyCodes;

public class SesionApp extends MultiDexApplication {
    public static final int DEFAULT_CODE = 0;
    public long startTimeMillis;
    public long lastCheckMillis;
    public boolean isConfigured, isRunning, isInitialized;
    public int retryCount;

    public SesionApp(){
        startTimeMillis = 0;
        lastCheckMillis = 0;
        isConfigured = false;
        isRunning = false;
        isInitialized = false;
        retryCount = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Sets the JVM-wide http.agent property, used by connections that set no user agent of
        // their own; any failure is ignored.
        try{System.setProperty("http.agent", MediaKeyCodes.USER_AGENT ); }catch(Exception e){}

        try {
            // Null key and trust managers select the platform defaults; the factory then serves
            // every later HttpsURLConnection, and on failure the error is reported and the old
            // default stays.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }catch (NoSuchAlgorithmException | KeyManagementException e) {
            AnalyticsReporter.getInstance(this).recordException(e);
        }
    }

}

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
    public long tiempo_reproduccion;
    public long tiempo_antiguo;
    public boolean configuracion_ok, app_ok, parar_todo;
    public int intentos;

    public SesionApp(){
        tiempo_reproduccion = 0;
        tiempo_antiguo = 0;
        configuracion_ok = false;
        app_ok = false;
        parar_todo = false;
        intentos = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Replaces the default user agent for HTTP requests; any failure is ignored so startup
        // continues.
        try{System.setProperty("http.agent", MediaKeyCodes.USER_AGENT ); }catch(Exception e){}

        try {
            // Null key and trust managers select the platform defaults; the factory becomes the
            // default for HttpsURLConnection instances created afterwards. On failure the error is
            // reported and the previous default stays.
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }catch (NoSuchAlgorithmException | KeyManagementException e) {
            AnalyticsReporter.getInstance(this).recordException(e);
        }
    }

}

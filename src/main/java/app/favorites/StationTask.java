/*
 * Runs background station work in a mode fixed at construction. Mode 0 reads the stored favorites,
 * featured and local lists. Mode 1 first tries to download and save fresh featured and local
 * lists, then reads the stored ones. Any other mode resolves the real stream address inside an M3U
 * or PLS playlist. Modes 0 and 1 post PostLoadRunnable or PostUpdateRunnable to the main thread,
 * and the playlist mode answers by broadcast. The static initialized and refreshing flags on
 * FavoritesManager are raised here and lowered by those runnables.
 */
package app.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsReporter;
import prefs.AppPrefs;
import config.AppConfig;
import app.model.StationGroup;
import app.model.StationList;
import media.MediaKeyCodes;
import settings.AppSettings;
import text.TextFormatter;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import brivorio.miradio.R;

public final class StationTask implements Callable {

    public final int mode;
    /**
     * Holds the FavoritesManager for modes 0 and 1 or the playlist URL string for mode 2; call
     * casts it by mode.
     */
    public final Object payload;
    public final Context context;
    public StationTask(FavoritesManager thisFragment, Context c, int m) {
        mode = m;
        payload = thisFragment;
        context = c;
    }
    /**
     * Sets mode 2, which reaches the default branch of call, with streamUrl as the payload.
     */
    public StationTask(FavoritesManager thisFragment,Context c,String streamUrl) {
        mode = 2;
        context=c;
        payload = streamUrl;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 0: {
                FavoritesManager fr = (FavoritesManager) payload;
                // Raised before any reading so it covers the whole load until PostLoadRunnable
                // lowers it.
                FavoritesManager.initialized = true;
                Context cntx = context;
                ArrayList<StationGroup> lFavoritos = AppConfig.readFavorites(cntx);
                StationList lDestacadas = AppConfig.readFeatured(cntx);
                StationList lLocales = AppConfig.readLocal(cntx);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new PostLoadRunnable(fr, lDestacadas, lFavoritos, lLocales, cntx));
                break;
            }
            case 1: {
                FavoritesManager thisFragment = (FavoritesManager) payload;
                FavoritesManager.refreshing = true;
                Context cntx = context;
                // Starts as the failure message, so a blocked update, a failed download and an
                // exception all report failure; only the fully successful path replaces it.
                String msjActualizar = cntx.getResources().getString(R.string.msjImposibleActualizar);
                if (!FavoritesManager.getInstance().isUpdateBlocked(cntx)) {
                    boolean correcto = true;
                    try {
                        final Document documentDestacadas;
                        final NodeList nodosEmisoras;
                        final StationList emisorasDestacadas;
                        correcto = AppConfig.downloadFile(cntx, AppConfig.getFeaturedUrl(cntx), "tmp_destacadas.xml");
                        // The local list is fetched only if the featured download succeeded and
                        // the app is not featured-only, so correcto ends false if either needed
                        // download fails.
                        if (correcto && !AppConfig.isFeaturedOnly())
                            correcto = AppConfig.downloadFile(cntx, AppConfig.getLocalUrl(cntx), "tmp_locales.xml");

                        if (correcto) {
                            final StringBuilder stringBuilder = new StringBuilder(cntx.getFilesDir() + "/Emisoras/");
                            final File archivoDestacadas = new File(stringBuilder + "tmp_destacadas.xml"), archivoLocales = new File(stringBuilder + "tmp_locales.xml");
                            documentDestacadas = AppConfig.parseXml(archivoDestacadas.getAbsoluteFile().toString());
                            nodosEmisoras = documentDestacadas.getElementsByTagName("Emisora");
                            // Featured stations come from every Emisora element, titled with a
                            // string resource passed through TextFormatter.capitalize with the
                            // listed characters.
                            emisorasDestacadas = AppConfig.parseStations(cntx, nodosEmisoras, TextFormatter.capitalize(cntx.getResources()
                                    .getString(R.string.msjDestacadas), '.', ',', ' ', '/', '¿', '¡', '-', '('), false);

                            @SuppressWarnings("ConstantConditions")
                            ArrayList<StationGroup> emisorasLocalesAux = new ArrayList<>();
                            if (!AppConfig.isFeaturedOnly())
                                emisorasLocalesAux = AppConfig.parseLocalStations(cntx, AppConfig.parseXml(archivoLocales.getAbsoluteFile().toString()));

                            // The temporary downloads are deleted after parsing and before the
                            // results are saved under their permanent names.
                            archivoDestacadas.delete();
                            archivoLocales.delete();
                            AppConfig.saveList(cntx, emisorasDestacadas, "destacadas.xml");
                            if (!AppConfig.isFeaturedOnly())
                                AppConfig.saveLocalStations(cntx, emisorasLocalesAux);
                            msjActualizar = cntx.getResources().getString(R.string.msjEmisorasActualizadas);
                            // The same millisecond timestamp goes to AppSettings in memory and to
                            // preferences under UltActualizacion.
                            long ultActualizacion = AppSettings.getInstance().lastUpdate = Calendar.getInstance().getTimeInMillis();
                            AppPrefs.getPreferences(cntx).edit().putLong("UltActualizacion", ultActualizacion).apply();
                        }
                    } catch (Exception e) {
                        // Any parse or save failure is reported and resets the message to failure,
                        // and the stored lists are still read below.
                        AnalyticsReporter.getInstance(cntx).recordException(e);
                        msjActualizar = cntx.getResources().getString(R.string.msjImposibleActualizar);
                    }
                }
                // Runs whether or not the refresh worked, so the UI always receives the currently
                // stored lists, old or new.
                ArrayList<StationGroup> lFavoritos = AppConfig.readFavorites(cntx);
                StationList lDestacadas = AppConfig.readFeatured(cntx);
                StationList lLocales = AppConfig.readLocal(cntx);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new PostUpdateRunnable(thisFragment, lDestacadas, lFavoritos, lLocales, cntx, msjActualizar));
                break;
            }
            default: {
                // Resolve the actual stream URL from an M3U or PLS playlist
                String streamURL = "";
                final String url = (String) payload;
                // The type comes from the lowercased URL with any query removed, so
                // stream.pls?id=3 counts as pls; a URL ending in neither leaves tipoStream empty,
                // so no line matches and streamURL stays empty.
                String tipoStream = "", urlChequeo = url.toLowerCase(Locale.US);
                if (urlChequeo.contains("?"))
                    urlChequeo = urlChequeo.substring(0, urlChequeo.indexOf("?"));
                if (urlChequeo.endsWith("m3u"))
                    tipoStream = "m3u";
                if (urlChequeo.endsWith("pls"))
                    tipoStream = "pls";
                BufferedReader in;
                try {
                    // http is rewritten to https because the connection is cast to
                    // HttpsURLConnection.
                    final URL urlConexion = new URL(url.replace("http://", "https://"));
                    final HttpsURLConnection urlc = (HttpsURLConnection) urlConexion.openConnection();
                    urlc.setRequestProperty("User-Agent", MediaKeyCodes.USER_AGENT);
                    if (urlc.getResponseCode() == 200) {
                        in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
                        String line;
                        while (((line = in.readLine()) != null)) {
                            if (tipoStream.equals("pls") && line.trim().toUpperCase(Locale.US).startsWith("FILE1=")) {
                                streamURL = line.trim().substring(6);
                                break;
                            }
                            if (tipoStream.equals("m3u")) {
                                // For M3U, comments and blank lines are skipped and the first
                                // remaining line is the stream.
                                if (line.trim().startsWith("#") || line.trim().isEmpty())
                                    continue;
                                streamURL = line.trim();
                                break;
                            }
                        }
                        in.close();
                    }
                    urlc.disconnect();
                } catch (Exception e) {
                    // An interruption, seen as the interrupt flag or an InterruptedIOException,
                    // re-sets the flag; other IOExceptions are dropped and only non-IO exceptions
                    // are reported.
                    if (!Thread.currentThread().isInterrupted() && !(e instanceof InterruptedIOException)) {
                        if (!(e instanceof IOException))
                            AnalyticsReporter.getInstance(context).recordException(new Exception("Error Obteniendo Url del stream M3u/Pls: " + e.getMessage()));
                    } else
                        Thread.currentThread().interrupt();
                }
                // Always sent, with an empty Extra when no stream address was found or the status
                // was not 200.
                Intent i = new Intent("Servicio.Url.Obtenida.Desde.Lista.Multimedia").setPackage(context.getPackageName());
                i.putExtra("Extra", streamURL).putExtra("App_Flavor", AppConfig.getFlavor());
                context.sendBroadcast(i);
                break;
            }
        }
        // Every mode returns true, because the results travel by posted runnables or broadcasts.
        return true;
    }
}

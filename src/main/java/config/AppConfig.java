/*
 * Downloads the station lists from the server named by the urlServidorEmisoras resource into
 * filesDir/Emisoras, then reads and writes them as XML. Data flows one way: downloadFile stores
 * the raw file, readStored parses it, and parseStations or parseLocalStations turns it into model
 * objects. The save methods rebuild a DOM and write it through write(). isUpdateDue shares the
 * lastUpdate cache with AppSettings. A missing or unreadable file yields an empty list rather than
 * an error, but a malformed orden attribute still throws out of the readers.
 */
package config;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import app.model.Station;
import app.model.StationGroup;
import app.model.StationList;
import brivorio.miradio.R;
import brivorio.miradio.servicio.Reproductor;
import prefs.AppPrefs;
import settings.AppSettings;

/**
 * Configuración del flavor y acceso a las listas de emisoras: descarga desde el servidor de listas,
 * lectura y escritura de los XML guardados en filesDir/Emisoras/.
 *
 * <pre>
 * destacadas.xml, favoritas.xml: &lt;Emisoras&gt;&lt;Emisora id nombre url cookie logo comentario genero idioma web orden/&gt;&lt;/Emisoras&gt;
 * locales.xml: &lt;Grupos&gt;&lt;Grupo nombre imagen&gt;&lt;Emisora .../&gt;&lt;/Grupo&gt;&lt;/Grupos&gt;
 * </pre>
 * url, cookie e imagen van codificadas (FavoritesManager.decodeText).
 */
public final class AppConfig {

    /**
     * One day in milliseconds, the minimum gap between list updates that isUpdateDue allows.
     */
    public static final long UPDATE_INTERVAL_MS = TimeUnit.DAYS.toMillis(1);

    /**
     * A fixed flavor string. SearchClickListener takes the part from the underscore on ("_ES") to
     * build a resource name.
     */
    public static String getFlavor() {
        return "miRadio_ES";
    }

    /** Flavor sin emisoras locales: sin pestaña de grupos, favoritas en la segunda página. */
    public static boolean isFeaturedOnly() {
        return false;
    }

    public static Class<?> getServiceClass() {
        return Reproductor.class;
    }

    /**
     * A Play Store market: URI built from the running package name.
     */
    public static String getRatingUrl(Context ctx) {
        return "market://details?id=" + ctx.getPackageName();
    }

    /**
     * The server base URL from resources with the file name appended. The resource value must
     * therefore end with a slash.
     */
    public static String getFeaturedUrl(Context ctx) {
        return ctx.getString(R.string.urlServidorEmisoras) + "destacadas.xml";
    }

    public static String getLocalUrl(Context ctx) {
        return ctx.getString(R.string.urlServidorEmisoras) + "locales.xml";
    }

    /**
     * Returns true once at least UPDATE_INTERVAL_MS has passed since the stored last update.
     */
    public static boolean isUpdateDue(Context ctx) {
        final AppSettings settings = AppSettings.getInstance();
        // -1 is the "not read yet" marker in AppSettings. The preference defaults to 0, so on a
        // first run with no stored update the difference is the whole epoch time and an update is
        // due.
        if (settings.lastUpdate == -1L)
            settings.lastUpdate = AppPrefs.getPreferences(ctx).getLong("UltActualizacion", 0L);
        // Example: last update at 10:00 yesterday and now 09:00 gives 23 hours, which is below one
        // day, so this returns false.
        return Calendar.getInstance().getTimeInMillis() - settings.lastUpdate >= UPDATE_INTERVAL_MS;
    }

    /**
     * Every read and write resolves its file through here.
     */
    private static File folder(Context ctx) {
        final File folder = new File(ctx.getFilesDir(), "Emisoras");
        // The result of mkdirs is ignored because it is false when the folder already exists. Any
        // caller can write without checking first.
        folder.mkdirs();
        return folder;
    }

    /**
     * Returns true only when the server answers 200 and the whole body is copied into
     * filesDir/Emisoras/fileName, overwriting any earlier copy.
     */
    public static boolean downloadFile(Context ctx, String url, String fileName) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A non-200 answer returns before the output file is opened, so the stored copy is
            // left untouched.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return false;
            // Try-with-resources closes both streams before disconnect runs in finally.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(folder(ctx), fileName))) {
                final byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            // Any failure, including a malformed URL, I/O errors or a non-HTTP connection failing
            // the cast, is reported as false.
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Parses a file path, not a URL or stream; callers pass the absolute path of a stored file.
     */
    public static Document parseXml(String path) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
    }

    /**
     * label es el lugar que se muestra bajo el nombre (Destacadas o el grupo) cuando el elemento
     * no trae el suyo; favorite marca las emisoras leídas de favoritas.xml.
     */
    public static StationList parseStations(Context ctx, NodeList nodes, String label, boolean favorite) {
        // Each node must be an Emisora element, or the cast fails. Every element also needs a
        // numeric orden, because getAttribute returns an empty string for a missing attribute and
        // parseInt then throws. Other missing attributes simply become empty strings.
        final StationList stations = new StationList();
        for (int i = 0; i < nodes.getLength(); i++) {
            final Element e = (Element) nodes.item(i);
            final Station station = new Station();
            station.code = e.getAttribute("id");
            station.name = e.getAttribute("nombre");
            station.url = e.getAttribute("url");
            station.cookie = e.getAttribute("cookie");
            station.logo = e.getAttribute("logo");
            station.comment = e.getAttribute("comentario");
            station.genre = e.getAttribute("genero");
            station.language = e.getAttribute("idioma");
            station.website = e.getAttribute("web");
            // An element's own donde wins over the label. For example, a stored favourite with
            // donde="Madrid" keeps "Madrid" whatever label the caller passes.
            station.subtitle = e.hasAttribute("donde") ? e.getAttribute("donde") : label;
            station.order = Integer.parseInt(e.getAttribute("orden"));
            station.favorite = favorite;
            stations.add(station);
        }
        return stations;
    }

    /**
     * Expects the locales.xml shape. Each Grupo becomes a StationGroup whose stations use the
     * group name as their fallback subtitle.
     */
    public static ArrayList<StationGroup> parseLocalStations(Context ctx, Document document) {
        final ArrayList<StationGroup> groups = new ArrayList<>();
        final NodeList nodes = document.getElementsByTagName("Grupo");
        for (int i = 0; i < nodes.getLength(); i++) {
            final Element e = (Element) nodes.item(i);
            final StationGroup group = new StationGroup();
            group.name = e.getAttribute("nombre");
            group.encoded = e.getAttribute("imagen");
            // getElementsByTagName on the element returns only that group's descendants, so
            // stations never leak into another group.
            group.stations = parseStations(ctx, e.getElementsByTagName("Emisora"), group.name, false);
            groups.add(group);
        }
        return groups;
    }

    /**
     * Builds the Emisora element that parseStations reads back. Optional text fields are written
     * as empty strings when null, so the file never lacks them.
     */
    private static Element stationElement(Document document, Station station) {
        final Element e = document.createElement("Emisora");
        e.setAttribute("id", station.code);
        e.setAttribute("nombre", station.name);
        e.setAttribute("url", station.url);
        e.setAttribute("cookie", station.cookie == null ? "" : station.cookie);
        e.setAttribute("logo", station.logo);
        e.setAttribute("comentario", station.comment == null ? "" : station.comment);
        e.setAttribute("genero", station.genre == null ? "" : station.genre);
        e.setAttribute("idioma", station.language == null ? "" : station.language);
        e.setAttribute("web", station.website == null ? "" : station.website);
        e.setAttribute("orden", Integer.toString(station.order));
        // donde is written only when a subtitle exists. A station read under a label is saved with
        // that label as its donde and keeps it when read back.
        if (station.subtitle != null) e.setAttribute("donde", station.subtitle);
        return e;
    }

    /**
     * Serialises the DOM with an identity transformer in UTF-8, replacing any existing file of
     * that name.
     */
    private static void write(Context ctx, Document document, String fileName) throws Exception {
        final Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        transformer.transform(new DOMSource(document), new StreamResult(new File(folder(ctx), fileName)));
    }

    /**
     * Writes a flat Emisoras list in the order of the StationList. An empty list produces a root
     * element with no children.
     */
    public static void saveList(Context ctx, StationList stations, String fileName) {
        try {
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element root = document.createElement("Emisoras");
            document.appendChild(root);
            for (Station station : stations) root.appendChild(stationElement(document, station));
            write(ctx, document, fileName);
        } catch (Exception e) {
            // Parser or write failures surface as an unchecked exception naming the file.
            throw new IllegalStateException("No se pudo guardar " + fileName, e);
        }
    }

    /**
     * Always writes to locales.xml, grouping stations under Grupo elements in list order.
     */
    public static void saveLocalStations(Context ctx, ArrayList<StationGroup> groups) {
        try {
            final Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            final Element root = document.createElement("Grupos");
            document.appendChild(root);
            for (StationGroup group : groups) {
                final Element g = document.createElement("Grupo");
                g.setAttribute("nombre", group.name);
                // The image is stored as given; null becomes an empty attribute.
                g.setAttribute("imagen", group.encoded == null ? "" : group.encoded);
                for (Station station : group.stations) g.appendChild(stationElement(document, station));
                root.appendChild(g);
            }
            write(ctx, document, "locales.xml");
        } catch (Exception e) {
            throw new IllegalStateException("No se pudo guardar locales.xml", e);
        }
    }

    /**
     * Returns null both for an absent file and for one that fails to parse. The readers below map
     * that to an empty result.
     */
    private static Document readStored(Context ctx, String fileName) {
        final File file = new File(folder(ctx), fileName);
        if (!file.exists()) return null;
        try {
            return parseXml(file.getAbsolutePath());
        } catch (Exception e) {
            return null;
        }
    }

    /** Los grupos de emisoras locales (locales.xml). */
    public static ArrayList<StationGroup> readFavorites(Context ctx) {
        // An absent or unparseable file gives an empty group list.
        final Document document = readStored(ctx, "locales.xml");
        return document == null ? new ArrayList<>() : parseLocalStations(ctx, document);
    }

    public static StationList readFeatured(Context ctx) {
        final Document document = readStored(ctx, "destacadas.xml");
        // Stations are labelled with the msjDestacadas string unless they carry their own donde.
        return document == null ? new StationList()
                : parseStations(ctx, document.getElementsByTagName("Emisora"), ctx.getString(R.string.msjDestacadas), false);
    }

    /** Las favoritas (favoritas.xml). */
    public static StationList readLocal(Context ctx) {
        // Passes a null label and marks every station as favourite, so the subtitle comes only
        // from a stored donde.
        final Document document = readStored(ctx, "favoritas.xml");
        return document == null ? new StationList()
                : parseStations(ctx, document.getElementsByTagName("Emisora"), null, true);
    }
}

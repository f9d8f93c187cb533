// Stand-in for the station list server and the radio stations' stream servers: HTTP and HTTPS on loopback only.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Provider;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves http://127.0.0.1:18471/ (lists, logos, HLS) and the same on https://127.0.0.1:18472/ (where the PLS and
 * M3U playlists are read), with the self-signed keystore beside this file. Its ICY stream addresses redirect to
 * StreamServer on 18473; the cookie station streams here, without titles (a redirect to another port drops the
 * Cookie header). Its files are found in the folder of the system property standin.dir, else stubs/standin
 * under the working folder or under the project whose manifest Robolectric's build config names. A port held by
 * another server (another test JVM's stand-in) is taken over as soon as it is free.
 */
public final class StandInServer {

    public static final int HTTP_PORT = 18471;
    public static final int HTTPS_PORT = 18472;
    private static final String PASSWORD = "standin";

    /**
     * One server per class loader; start hands back this field, and stop clears it only while it
     * still points at the server being stopped.
     */
    private static StandInServer running;

    private final byte[] tone;
    private final SSLContext tls;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        final Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });
    private HttpServer http;
    private HttpsServer https;
    private StreamServer streams;
    private volatile boolean stopped;

    private StandInServer() throws IOException {
        tone = Files.readAllBytes(file("tone.mp3"));
        try (InputStream in = Files.newInputStream(file("standin.p12"))) {
            final KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, PASSWORD.toCharArray());
            final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS", serverProvider());
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Conscrypt when the run has it: Robolectric puts it first among the JVM's providers, and the JDK's own TLS
     * engine then fails its handshakes. Else the JVM's default.
     */
    private static Provider serverProvider() throws GeneralSecurityException {
        try {
            return (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            return SSLContext.getDefault().getProvider();
        }
    }

    /** Starts the three servers once per class loader; every call also makes the JVM trust them (see trustSelfSigned). */
    public static synchronized StandInServer start() throws IOException {
        trustSelfSigned();
        if (running == null) {
            final StandInServer server = new StandInServer();
            // A port held by another process makes bind return false, so start still returns at
            // once with a partly bound server. The daemon thread then calls bind again every 250
            // ms until all three servers are bound or stop sets stopped.
            if (!server.bind()) {
                final Thread retry = new Thread(() -> {
                    while (!server.stopped && !server.bind()) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }, "standin-bind");
                retry.setDaemon(true);
                retry.start();
            }
            running = server;
        }
        return running;
    }

    public void stop() {
        synchronized (StandInServer.class) {
            stopped = true;
            // The class lock is taken before this, the same order start uses when it calls bind,
            // so stop and start cannot deadlock. Setting stopped first keeps a pending retry from
            // binding anything new.
            synchronized (this) {
                if (http != null)
                    http.stop(0);
                if (https != null)
                    https.stop(0);
                if (streams != null)
                    streams.close();
            }
            pool.shutdownNow();
            if (running == this)
                running = null;
        }
    }

    /**
     * Makes this JVM's HTTPS clients trust the stand-in's certificate: the default SSL context, HttpsURLConnection's
     * default factory, and the default trust store, which SSL contexts made later with the platform's trust managers
     * read (SesionApp's, made when Robolectric creates the application). Conscrypt, Robolectric's TLS provider,
     * keeps the first platform trust manager it made: that one is dropped so the next is made from this store.
     */
    public static void trustSelfSigned() throws IOException {
        final Path store = file("standin-trust.p12");
        System.setProperty("javax.net.ssl.trustStore", store.toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            final KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(in, PASSWORD.toCharArray());
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            final SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(context);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        try {
            final Field cached = Class.forName("org.conscrypt.SSLParametersImpl", true, StandInServer.class.getClassLoader())
                    .getDeclaredField("defaultX509TrustManager");
            cached.setAccessible(true);
            cached.set(null, null);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            // No Conscrypt: the JDK reads the trust store properties each time.
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[standin] " + StationLists.HTTP + ", https://127.0.0.1:" + HTTPS_PORT + "/ and " + StationLists.STREAMS + " until killed");
        Thread.currentThread().join();
    }

    /** Binds what is not bound yet; true once all three ports are this server's. */
    private synchronized boolean bind() {
        final InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            // Each server is created only while its field is null, so a retry after a
            // BindException keeps the ports already won and tries only the rest.
            if (http == null && !stopped)
                http = serve(HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0));
            if (https == null && !stopped) {
                final HttpsServer server = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
                server.setHttpsConfigurator(new HttpsConfigurator(tls));
                https = serve(server);
            }
            if (streams == null && !stopped)
                streams = new StreamServer(tone, pool);
        } catch (BindException e) {
            // A port in use gives false for the retry loop; any other I/O failure is thrown
            // unchecked.
            return false;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private <T extends HttpServer> T serve(T server) {
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
        return server;
    }

    private static Path file(String name) throws IOException {
        Path dir = Paths.get(System.getProperty("standin.dir", "stubs/standin"));
        if (!Files.exists(dir.resolve(name))) {
            try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
                if (in == null)
                    throw new FileNotFoundException(dir.resolve(name).toString());
                final Properties config = new Properties();
                config.load(in);
                // The folder three levels above the merged manifest path is taken as the project
                // folder.
                dir = Paths.get(config.getProperty("android_merged_manifest")).getParent().getParent().getParent().resolve("stubs/standin");
            }
        }
        return dir.resolve(name);
    }

    private void handle(HttpExchange ex) throws IOException {
        final String path = ex.getRequestURI().getPath();
        System.out.println("[standin] " + ex.getRequestMethod() + " " + ex.getRequestURI());
        switch (path) {
            case "/destacadas.xml":
                send(ex, 200, "text/xml; charset=UTF-8", StationLists.featured());
                return;
            case "/locales.xml":
                send(ex, 200, "text/xml; charset=UTF-8", StationLists.local());
                return;
            case "/lista.pls":
                send(ex, 200, "audio/x-scpls", text("[playlist]\nNumberOfEntries=1\nFile1=" + StationLists.HTTP
                        + "radio.mp3\nTitle1=Radio Tono\nLength1=-1\nVersion=2\n"));
                return;
            case "/lista.m3u":
                send(ex, 200, "audio/x-mpegurl", text("#EXTM3U\n\n#EXTINF:-1,Radio Tono\n" + StationLists.HTTP + "radio.mp3\n"));
                return;
            case "/hls/radio.m3u8":
                final StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
                for (int i = 0; i < 3; i++)
                    list.append(String.format(java.util.Locale.US, "#EXTINF:%.3f,\nseg%d.mp3\n", tone.length * 8 / 32000.0, i));
                send(ex, 200, "application/vnd.apple.mpegurl", text(list + "#EXT-X-ENDLIST\n"));
                return;
            case "/radio.mp3":
            case "/internet.mp3":
                ex.getResponseHeaders().set("Location", StationLists.STREAMS + path.substring(1));
                send(ex, 302, "text/plain", text("moved"));
                return;
            case "/privada.mp3":
                final String cookie = ex.getRequestHeaders().getFirst("Cookie");
                if (cookie == null || !cookie.contains(StationLists.COOKIE)) {
                    send(ex, 403, "text/plain", text("cookie required"));
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", "audio/mpeg");
                // A length of 0 makes the HTTP server use chunked encoding, so the body runs for
                // as long as StreamServer.stream writes. A failed write closes the exchange.
                ex.sendResponseHeaders(200, 0);
                try (OutputStream out = ex.getResponseBody()) {
                    StreamServer.stream(tone, out, false);
                } catch (IOException e) {
                    ex.close();
                }
                return;
            default:
                if (path.matches("/hls/seg\\d+\\.mp3"))
                    send(ex, 200, "audio/mpeg", tone);
                else if (path.matches("/logos/[\\w-]+\\.png"))
                    send(ex, 200, "image/png", StationLists.logo(path));
                else
                    send(ex, 404, "text/plain", text("not found"));
        }
    }

    private static byte[] text(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

// Stand-in for the radio stations' stream servers: an endless MP3 tone over plain HTTP, with ICY titles, loopback only.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Answers as stream servers do, on a plain socket: com.sun.net.httpserver capitalises header names, and the JVM's
 * HttpURLConnection (under ExoPlayer) matches "icy-metaint" only in lower case. Paths: /radio.mp3, /internet.mp3
 * (the list server redirects there); anything else 404.
 */
final class StreamServer {

    static final int PORT = 18473;
    private static final int META_INT = 8192;
    private static final String[] TITLES = {"Los Tonos - La 440", "Orquesta Senoidal - Onda pura", "Trío Cuadrado - Armónicos"};

    private final byte[] tone;
    private final ExecutorService pool;
    private final ServerSocket socket;

    /** Binds the port (throws BindException when it is taken) and accepts on the pool. */
    StreamServer(byte[] tone, ExecutorService pool) throws IOException {
        this.tone = tone;
        this.pool = pool;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        try {
            socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        pool.execute(this::accept);
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // Closed already.
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client; OutputStream out = s.getOutputStream()) {
            final BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            final String[] request = String.valueOf(in.readLine()).split(" ");
            final Map<String, String> headers = new HashMap<>();
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
                if (line.indexOf(':') > 0)
                    headers.put(line.substring(0, line.indexOf(':')).trim().toLowerCase(Locale.US), line.substring(line.indexOf(':') + 1).trim());
            final String path = request.length > 1 ? request[1].replaceFirst("\\?.*", "") : "";
            System.out.println("[standin] " + String.join(" ", request));
            if (!path.equals("/radio.mp3") && !path.equals("/internet.mp3")) {
                out.write(head("404 Not Found", "Content-Length: 0\r\n"));
            } else {
                final boolean icy = "1".equals(headers.get("icy-metadata"));
                out.write(head("200 OK", "Content-Type: audio/mpeg\r\nicy-name: Radio Tono\r\nicy-genre: Tonos\r\nicy-br: 32\r\n"
                        + (icy ? "icy-metaint: " + META_INT + "\r\n" : "")));
                stream(tone, out, icy);
            }
        } catch (IOException e) {
            // The listener went away.
        }
    }

    /** The tone looped until the listener leaves; when asked, a metadata block every META_INT bytes, a new title every fourth. */
    static void stream(byte[] tone, OutputStream out, boolean icy) throws IOException {
        for (long sent = 0; ; ) {
            for (int i = 0; i < tone.length; ) {
                final int length = icy ? (int) Math.min(tone.length - i, META_INT - sent % META_INT) : tone.length - i;
                out.write(tone, i, length);
                i += length;
                sent += length;
                if (icy && sent % META_INT == 0) {
                    final long block = sent / META_INT - 1;
                    out.write(block % 4 == 0 ? metadata(TITLES[(int) (block / 4 % TITLES.length)]) : new byte[1]);
                }
            }
        }
    }

    private static byte[] head(String status, String headers) {
        return ("HTTP/1.1 " + status + "\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] metadata(String title) {
        final byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        final byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
        block[0] = (byte) ((block.length - 1) / 16);
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }
}

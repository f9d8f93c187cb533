// Stand-in data of the station list server: the featured and local lists, in the app's own encoding, and station logos.
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/** The lists in the format of the station XML files (Emisoras/Emisora, Grupos/Grupo/Emisora). */
final class StationLists {

    static final String HTTP = "http://127.0.0.1:" + StandInServer.HTTP_PORT + "/";
    static final String HTTPS = "http://127.0.0.1:" + StandInServer.HTTPS_PORT + "/";
    static final String STREAMS = "http://127.0.0.1:" + StreamServer.PORT + "/";
    static final String COOKIE = "sesion=standin";

    private StationLists() {
    }

    static byte[] featured() {
        return xml("<Emisoras>\n"
                + station("sti-0001", "Radio Tono", HTTP + "radio.mp3", "", "La 440 las 24 horas", 1)
                + station("sti-0002", "Tono Privado", HTTP + "privada.mp3", COOKIE, "Solo con cookie", 2)
                + station("sti-0003", "Tono HLS", HTTP + "hls/radio.m3u8", "", "Emisión en segmentos", 3)
                + station("sti-0004", "Lista PLS", HTTPS + "lista.pls", "", "Emisora desde una lista PLS", 4)
                + "</Emisoras>\n");
    }

    static byte[] local() {
        return xml("<Grupos>\n"
                + "<Grupo nombre=\"Madrid\" imagen=\"" + escape(encode(HTTP + "logos/madrid.png")) + "\">\n"
                + station("sti-0005", "Lista M3U", HTTPS + "lista.m3u", "", "Emisora desde una lista M3U", 1)
                + station("sti-0006", "Radio Caída", HTTP + "caida.mp3", "", "No disponible", 2)
                + "</Grupo>\n"
                + "<Grupo nombre=\"Internet\" imagen=\"" + escape(encode(HTTP + "logos/internet.png")) + "\">\n"
                + station("sti-0007", "Tono Internet", HTTP + "internet.mp3", "", "Música de prueba", 1)
                + "</Grupo>\n"
                + "</Grupos>\n");
    }

    private static byte[] xml(String body) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8);
    }

    private static String station(String id, String name, String url, String cookie, String comment, int order) {
        return "  <Emisora id=\"" + id + "\" nombre=\"" + escape(name) + "\" url=\"" + escape(encode(url))
                + "\" cookie=\"" + escape(encode(cookie)) + "\" logo=\"" + HTTP + "logos/" + id + ".png\" comentario=\""
                + escape(comment) + "\" genero=\"Tonos\" idioma=\"es\" orden=\"" + order + "\"/>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The inverse of FavoritesManager.decodeText: the character map (its own inverse), then the pair reordering undone. */
    static String encode(String text) {
        final int pairs = text.length() / 2;
        final int odd = text.length() % 2;
        final char[] out = new char[text.length()];
        for (int k = 0; k < pairs; k++) {
            out[2 * k + 1] = map(text.charAt(k));
            out[2 * k] = map(text.charAt(2 * pairs + odd - 1 - k));
        }
        if (odd == 1)
            out[text.length() - 1] = map(text.charAt(pairs));
        return new String(out);
    }

    private static char map(char c) {
        switch (c) {
            case '.': return 'c';
            case 'c': return '.';
            case '/': return 'a';
            case 'a': return '/';
            case ':': return 'b';
            case 'b': return ':';
            default:
                if (c >= '0' && c <= '9')
                    return (char) ('0' + '9' - c);
                if (c >= 'd' && c <= 'z')
                    return (char) ('d' + 'z' - c);
                return c;
        }
    }

    /** A 96x96 PNG: one disc whose colour follows the name. */
    static byte[] logo(String name) throws IOException {
        final BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        final Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.7f, 0.8f));
        g.fillOval(4, 4, 88, 88);
        g.setColor(Color.WHITE);
        g.fillOval(36, 36, 24, 24);
        g.dispose();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

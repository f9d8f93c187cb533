/*
 * Title-cases text one character at a time, lowering it first and raising each character that
 * follows a word boundary.
 */
package text;

import java.util.Locale;

public final class TextFormatter {

    /**
     * Pone en minúscula todo el texto y en mayúscula la primera letra de cada palabra. Una palabra
     * empieza tras cualquiera de los delimitadores, o tras un espacio en blanco si no se dan.
     */
    public static String capitalize(String text, char... delimiters) {
        // Null and empty input come back exactly as given.
        if (text == null || text.isEmpty()) return text;
        // The default locale's rules apply to lowering, so the result can differ between devices.
        final String lower = text.toLowerCase(Locale.getDefault());
        final StringBuilder sb = new StringBuilder(lower.length());
        boolean start = true;
        for (int i = 0; i < lower.length(); i++) {
            final char c = lower.charAt(i);
            sb.append(start ? Character.toTitleCase(c) : c);
            // A delimiter is copied unchanged and only marks the next character as a word start,
            // so "ana-MARIA luz" with '-' gives "Ana-Maria luz".
            start = isDelimiter(c, delimiters);
        }
        return sb.toString();
    }

    private static boolean isDelimiter(char c, char[] delimiters) {
        // With no delimiters given, any whitespace ends a word.
        if (delimiters == null || delimiters.length == 0) return Character.isWhitespace(c);
        for (char d : delimiters) {
            if (d == c) return true;
        }
        return false;
    }
}

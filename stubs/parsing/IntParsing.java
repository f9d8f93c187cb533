// Stand-in for the Kotlin String.toIntOrNull extension (a role that nothing constructs).
package parsing;

public final class IntParsing {
    /**
     * This always throws, unlike Kotlin's toIntOrNull, which returns the parsed value or null.
     */
    public static Integer toIntOrNull(String text) {
        throw new UnsupportedOperationException();
    }
}

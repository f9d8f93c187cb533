// Stand-in for an ExoPlayer type under a shrunk name (a role that nothing constructs).
package components;

public class CodedException extends Exception {
    public CodedException(String message, int code) {
        super(message);
    }
}

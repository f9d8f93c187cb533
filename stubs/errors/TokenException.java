// Stand-in for an IAB TCF consent-string decoder type (a role that nothing constructs).
package errors;

public class TokenException extends RuntimeException {
    public TokenException(String message) {
        super(message);
    }
}

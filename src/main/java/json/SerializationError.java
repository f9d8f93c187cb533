/*
 * Unknown-field exception that carries a message; the two-argument constructor ignores its int
 * argument.
 */
package json;

import app.parsing.UnknownFieldException;

public final class SerializationError extends UnknownFieldException {
    public SerializationError(String str) {
        super(str);
    }

    public SerializationError(String str, int i) {
        super(str);
    }
}

// Stand-in for the kotlinx-serialization SerializationException (a role that nothing constructs).
package app.parsing;

public class SchemaException extends IllegalArgumentException {
    public SchemaException(String message) {
        super(message);
    }

    public SchemaException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Schema exception that carries a non-null list of missing fields; the null check runs after the
 * message and cause are passed to the superclass.
 */
package app.parsing;

import java.util.List;

import com.google.common.base.Preconditions;

public final class MissingFieldsException extends SchemaException {
    public final List missingFields;

    public MissingFieldsException( List missingFields, String string, MissingFieldsException cause ) {
        super( string, cause );
        Preconditions.checkNotNull( missingFields, "missingFields" );
        this.missingFields = missingFields;
    }
}

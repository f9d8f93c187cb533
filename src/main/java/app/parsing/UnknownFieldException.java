/*
 * Schema exception for an unknown field, built either from a message or from an index appended to
 * a fixed text.
 */
package app.parsing;

import app.util.CommonUtils;

public class UnknownFieldException extends SchemaException {
    public UnknownFieldException( String message ) {
        super( message );
    }

    public UnknownFieldException( int index ) {
        super( CommonUtils.appendInt( index, "An unknown field for index "));
    }
}

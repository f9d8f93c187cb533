/*
 * Interface for turning the next JSON value into one object.
 */
package app.data;

import android.util.JsonReader;

import java.io.IOException;

public interface JsonParser {
    Object parse(JsonReader reader) throws IOException;
}

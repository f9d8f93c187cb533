// Stand-in for a Firebase Crashlytics report type (a role that nothing constructs).
package app.data;

import android.util.JsonReader;

import java.util.List;

public final class CrashJson {
    public static Encoder ENCODER;

    public static List readList(JsonReader reader, JsonParser parser) {
        throw new UnsupportedOperationException();
    }

    public static Object readFrame(JsonReader reader) {
        throw new UnsupportedOperationException();
    }

    public interface Encoder {
        String encode(Object value);
    }
}

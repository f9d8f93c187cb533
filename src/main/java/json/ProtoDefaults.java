/*
 * Creates one shared instance when the class loads, and sets its inherited field b to a new
 * DefaultInstance before publishing it.
 */
package json;

import androidx.datastore.preferences.protobuf.k_2;

import support.DefaultInstance;

public final class ProtoDefaults extends k_2 {
    public static final ProtoDefaults INSTANCE;

    public ProtoDefaults() {
    }

    static {
        ProtoDefaults protoDefaults = new ProtoDefaults();
        protoDefaults.b = new DefaultInstance();
        INSTANCE = protoDefaults;
    }
}

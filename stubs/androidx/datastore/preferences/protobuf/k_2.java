// Stand-in for a datastore protobuf internal base class (a role that nothing constructs).
package androidx.datastore.preferences.protobuf;

public class k_2 {
    public Object b;
}

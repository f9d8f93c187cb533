// Stand-in for a LiveData-style value holder (a role that nothing constructs).
package sources;

public class ValueSource {
    public Object value;
}

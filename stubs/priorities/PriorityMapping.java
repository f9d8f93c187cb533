// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package priorities;

public class PriorityMapping {
    public static PriorityMapping fromValue(int value) {
        throw new UnsupportedOperationException();
    }
}

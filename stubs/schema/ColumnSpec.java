// Stand-in for a WorkManager Room schema type (a role that nothing constructs).
package schema;

public class ColumnSpec {
    public ColumnSpec(int primaryKeyPosition, int createdFrom, String name, String type, String defaultValue, boolean notNull) {
    }
}

// Stand-in for a WorkManager Room schema type (a role that nothing constructs).
package schema;

import java.util.List;

public class ForeignKeySpec {
    public ForeignKeySpec(String referenceTable, String onDelete, List columns, String onUpdate, List referenceColumns) {
    }
}

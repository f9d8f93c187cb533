// Stand-in for a WorkManager Room schema type (a role that nothing constructs).
package schema;

import java.util.Map;
import java.util.Set;

import sqlite.SqlDatabase;

public class TableSpec {
    public TableSpec(String name, Map columns, Set foreignKeys, Set indices) {
    }

    /**
     * This always throws, unlike Room's, which reads the named table's schema from the database.
     */
    public static TableSpec read(SqlDatabase db, String name) {
        throw new UnsupportedOperationException();
    }
}

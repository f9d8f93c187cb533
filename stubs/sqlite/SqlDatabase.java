// Stand-in for a WorkManager Room schema type (a role that nothing constructs).
package sqlite;

public interface SqlDatabase {
    void execSql(String sql);
}

// Stand-in for a WorkManager Room schema type (a role that nothing constructs).
package schema;

import java.util.List;

public class IndexSpec {
    public IndexSpec(String name, List columns, boolean unique) {
    }
}

// Stand-in for the Kotlin AbstractList base class (a role that nothing constructs).
package collections;

import java.util.AbstractList;

public abstract class ReadOnlyList extends AbstractList {
    public ReadOnlyList(int unused) {
    }

    public abstract int getSize();

    @Override
    public int size() {
        return getSize();
    }
}

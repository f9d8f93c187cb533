// Stand-in for a Firebase transport/components type (a role that nothing constructs).
package delivery;

import priorities.PriorityMapping;

public class NavigationHolder {
    public PriorityMapping priority;
    public byte[] extras;

    public void setBackendName(String name) {
        throw new UnsupportedOperationException();
    }

    public Object build() {
        throw new UnsupportedOperationException();
    }
}

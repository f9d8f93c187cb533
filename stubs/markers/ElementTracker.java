// Stand-in for a kotlinx-serialization internal type (a role that nothing constructs).
package markers;

import descriptors.Descriptor;

import functions.BinaryFunction;

public class ElementTracker {
    public ElementTracker(Descriptor descriptor, BinaryFunction readIfAbsent) {
    }
}

// Stand-in for a kotlinx-serialization internal type (a role that nothing constructs).
package descriptors;

public interface Descriptor {
    boolean isElementOptional(int index);

    Descriptor getElementDescriptor(int index);

    boolean isNullable();
}

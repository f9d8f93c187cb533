/*
 * Adapts a two-argument call (descriptor, element index) into a bound method reference whose
 * receiver is an ElementReader. Each invoke computes whether an absent element should be read,
 * stores the answer on that reader and returns it boxed.
 */
package json;

import descriptors.Descriptor;

import functions.BinaryFunction;

import runtime.MethodReference;

public final class ReadIfAbsentAdapter extends MethodReference implements BinaryFunction {
    public ReadIfAbsentAdapter(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        // ElementReader passes arity 2, itself as the bound receiver, and the target method name
        // and signature.
        super(i, obj, cls, str, str2, i2, i3);
    }

    // An absent element is read only when it is required and its descriptor is nullable
    @Override
    public final Object invoke(Object p0, Object p1) {
        Descriptor descriptor = (Descriptor) p0;
        int index = ((Number) p1).intValue();
        ElementReader reader = (ElementReader) this.boundReceiver;
        boolean readIfAbsent;
        if (!descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).isNullable()) {
            readIfAbsent = true;
        } else {
            readIfAbsent = false;
        }
        // Stored before returning, so the reader's field always matches the value returned by the
        // most recent call.
        reader.readIfAbsentResult = readIfAbsent;
        return readIfAbsent;
    }
}

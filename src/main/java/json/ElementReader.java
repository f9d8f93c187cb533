/*
 * Builds an element tracker over the given descriptor and hands it, as its callback, a bound
 * reference to this reader's readIfAbsent. Each time that callback runs, it stores its decision in
 * readIfAbsentResult.
 */
package json;

import descriptors.Descriptor;

import markers.ElementTracker;

public final class ElementReader {

    public final ElementTracker reader;

    public boolean readIfAbsentResult;

    public ElementReader(Descriptor descriptor) {
        reader = new ElementTracker(
                descriptor,
                new ReadIfAbsentAdapter(
                        2,
                        this,
                        ElementReader.class,
                        "readIfAbsent",
                        "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z",
                        0,
                        0));
    }
}

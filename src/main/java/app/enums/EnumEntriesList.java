/*
 * Exposes a fixed array of enum constants as a read-only list indexed by each constant's ordinal.
 * contains and indexOf do no scan: they read the slot at the element's ordinal, so the array must
 * be in ordinal order.
 */
package app.enums;

import util.BundleFactory;

import java.io.Serializable;

import collections.ReadOnlyList;

/** @noinspection rawtypes, unchecked */
public final class EnumEntriesList extends ReadOnlyList implements Serializable {
	public final Enum[] constants;

	public EnumEntriesList(Enum[] entries) {
		super(0);
		this.constants = entries;
	}

	@Override
	public final int getSize() {
		return constants.length;
	}

	@Override
	public final boolean contains(Object element) {
		if (!(element instanceof Enum)) {
			return false;
		}
		Enum element2 = (Enum) element;
		int ordinal = element2.ordinal();
		// The identity check rejects a constant of another enum that shares the ordinal; ordinal 2
		// matches only if constants[2] is that exact object.
		return ordinal >= 0 && ordinal < constants.length && constants[ordinal] == element;
	}

	@Override
	public final Object get(int index) {
		int length = constants.length;
		if (index < 0 || index >= length) {
			throw new IndexOutOfBoundsException(BundleFactory.join(index, "index: ", length, ", size: "));
		}
		return constants[index];
	}

	@Override
	public final int indexOf(Object element) {
		if (!(element instanceof Enum)) {
			return -1;
		}
		Enum element2 = (Enum) element;
		int ordinal = element2.ordinal();
		return (ordinal < 0 || ordinal >= constants.length || constants[ordinal] != element) ? -1 : ordinal;
	}

	@Override
	public final int lastIndexOf(Object element) {
		if (!(element instanceof Enum)) {
			return -1;
		}
		// Because constants are unique, the last index equals the first.
		return indexOf((Enum) element);
	}
}

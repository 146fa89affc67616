package com.pelratra.android.core.util;

import com.pelratra.android.core.functions.ViewFactory;

import java.util.Comparator;

/**
 * Comparator that compares two objects through {@link ComparatorUtils} using the given
 * {@link ViewFactory}.
 *
 * @param <T> The compared type.
 */
public final class ValueComparator<T> implements Comparator<T> {

    /**
     * Ordering is decided entirely by ComparatorUtils together with this source; the field is
     * public and final, so it is fixed after construction.
     */
    public final ViewFactory source;

    public ValueComparator(ViewFactory source) {
        this.source = source;
    }

    @Override
    public int compare(T o1, T o2) {
        // Both operands are forwarded unchanged along with the source.
        return ComparatorUtils.compareValues(source, o1, o2);
    }
}

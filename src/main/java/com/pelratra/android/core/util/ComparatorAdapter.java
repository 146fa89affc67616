package com.pelratra.android.core.util;

import java.util.Comparator;

/**
 * Comparator that compares two objects through {@link ComparatorUtils} using the wrapped
 * comparator.
 *
 * @param <T> The compared type.
 */
public final class ComparatorAdapter<T> implements Comparator<T> {

    public final Comparator<T> delegate;

    public ComparatorAdapter(Comparator<T> comparator) {
        this.delegate = comparator;
    }

    @Override
    public int compare(T o1, T o2) {
        // Both operands and the wrapped comparator are passed on unchanged; the result is whatever
        // ComparatorUtils returns for them.
        return ComparatorUtils.compareReversed(delegate, o1, o2);
    }
}

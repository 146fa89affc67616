package com.pelratra.android.core.util;

import com.pelratra.android.core.functions.ViewFactory;

import java.util.Comparator;

/**
 * Builds comparators from sort keys, reverses them and chains them.
 */
public final class ComparatorUtils {

    private ComparatorUtils() {
    }

    /**
     * Orders by the key that keyExtractor gives each value, in the key's natural order.
     */
    public static <T, K extends Comparable<? super K>> Comparator<T> comparing(ViewFactory<T, K> keyExtractor) {
        return new ValueComparator<>(keyExtractor);
    }

    /**
     * The reverse order of the given comparator.
     */
    public static <T> Comparator<T> reversed(Comparator<T> comparator) {
        return new ComparatorAdapter<>(comparator);
    }

    @SuppressWarnings("unchecked")
    static <T> int compareValues(ViewFactory source, T o1, T o2) {
        Comparable<Object> key = (Comparable<Object>) source.call(o1);
        return key.compareTo(source.call(o2));
    }

    static <T> int compareReversed(Comparator<T> delegate, T o1, T o2) {
        return delegate.compare(o2, o1);
    }

    /**
     * A comparator by a first key; comparators added with thenComparing decide ties in order.
     */
    public static final class Builder<T> {

        private Comparator<T> comparator;

        private Builder(Comparator<T> comparator) {
            this.comparator = comparator;
        }

        public static <T, K extends Comparable<? super K>> Builder<T> comparing(ViewFactory<T, K> keyExtractor) {
            return new Builder<>(ComparatorUtils.comparing(keyExtractor));
        }

        public Builder<T> thenComparing(Comparator<T> next) {
            final Comparator<T> first = comparator;
            comparator = (o1, o2) -> {
                int result = first.compare(o1, o2);
                return result != 0 ? result : next.compare(o1, o2);
            };
            return this;
        }

        public Comparator<T> build() {
            return comparator;
        }
    }
}

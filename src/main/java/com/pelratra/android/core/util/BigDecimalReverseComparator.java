package com.pelratra.android.core.util;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Comparator implementation for a list of {@link BigDecimal}.
 *
 * <p>To obtain an instance of the comparator from a list of {@link BigDecimal} use the singleton
 * object instance:
 * {@link BigDecimalReverseComparator#INSTANCE}
 */
public final class BigDecimalReverseComparator implements Comparator<BigDecimal> {

    public static final BigDecimalReverseComparator INSTANCE = new BigDecimalReverseComparator();

    private BigDecimalReverseComparator() {
    }

    @Override
    public int compare(BigDecimal o1, BigDecimal o2) {
        // The reverse order comes from a separate PriceUtils helper, not from negating
        // BigDecimalComparator, so the two are not tied together here.
        return PriceUtils.compareMostExpensive(o1, o2);
    }
}

package com.pelratra.android.core.util;

import java.math.BigDecimal;
import java.util.Comparator;

/**
 * Comparator implementation for a list of {@link BigDecimal}.
 *
 * <p>To obtain an instance of the comparator from a list of {@link BigDecimal} use the singleton
 * object instance:
 * {@link BigDecimalComparator#INSTANCE}
 */
public final class BigDecimalComparator implements Comparator<BigDecimal> {

    /**
     * Stateless, so one shared instance serves all callers; the private constructor keeps it the
     * only one.
     */
    public static final BigDecimalComparator INSTANCE = new BigDecimalComparator();

    private BigDecimalComparator() {
    }

    @Override
    public int compare(BigDecimal o1, BigDecimal o2) {
        return PriceUtils.compareCheapest(o1, o2);
    }
}

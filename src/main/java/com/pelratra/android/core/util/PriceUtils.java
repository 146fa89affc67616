package com.pelratra.android.core.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;

/**
 * This class contains helpers for putting {@link BigDecimal} values in order and
 * determining if prices are cheaper or more expensive. Null and non-positive prices are treated as info prices.
 *
 */
public final class PriceUtils {

    private PriceUtils() {
        throw new UnsupportedOperationException("This class should have no instances");
    }

    /**
     * @param price      the first price.
     * @param otherPrice the second price.
     * @return true if the prices have the same value.
     */
    public static boolean arePricesEqual(BigDecimal price, BigDecimal otherPrice) {
        // compareTo ignores scale, so 10.0 and 10.00 count as equal here, where equals would not.
        return price.compareTo(otherPrice) == 0;
    }

    /**
     * Compares two prices and returns the cheapest price.
     *
     * @param price      the first price to compare.
     * @param otherPrice the second price to compare.
     * @return the cheapest of the two prices. When the prices are the same, {@param otherPrice} will be returned.
     */
    public static BigDecimal cheapest(BigDecimal price, BigDecimal otherPrice) {
        // A tie returns otherPrice, and so does the case of two info prices, since they compare as
        // 0.
        return compareCheapest(price, otherPrice) >= 0 ? otherPrice : price;
    }

    public static int compareCheapest(BigDecimal price, BigDecimal otherPrice) {
        return demoteInfoPrices(price, otherPrice, BigDecimal::compareTo);
    }

    /**
     * Both prices are rounded up to whole units before comparing, so 10.01 and 11 compare as
     * equal.
     */
    public static int compareCheapestRounded(BigDecimal price, BigDecimal otherPrice) {
        return demoteInfoPrices(price, otherPrice,
                (first, second) -> first.setScale(0, RoundingMode.UP).compareTo(second.setScale(0, RoundingMode.UP)));
    }

    /**
     * The operands are swapped so higher prices sort first. Info prices still sort last because
     * they are demoted before this comparator runs.
     */
    public static int compareMostExpensive(BigDecimal price, BigDecimal otherPrice) {
        return demoteInfoPrices(price, otherPrice, (first, second) -> second.compareTo(first));
    }

    public static int compareMostExpensiveRounded(BigDecimal price, BigDecimal otherPrice) {
        return demoteInfoPrices(price, otherPrice,
                (first, second) -> second.setScale(0, RoundingMode.UP).compareTo(first.setScale(0, RoundingMode.UP)));
    }

    /**
     * Rounding key shared by the Comparator-returning overloads below.
     */
    private static Comparator<BigDecimal> compareRounded() {
        return ComparatorUtils.comparing(price -> price.setScale(0, RoundingMode.UP));
    }

    /**
     * Info prices always sort after real prices, whatever the direction of subComparator. Two info
     * prices tie. subComparator only ever sees two positive, non-null prices.
     */
    private static int demoteInfoPrices(BigDecimal price, BigDecimal otherPrice, Comparator<BigDecimal> subComparator) {
        final boolean info = isInfoPrice(price);
        final boolean otherInfo = isInfoPrice(otherPrice);

        if (info && otherInfo) {
            // both are info prices, no better result (0)
            return 0;
        } else if (info) {
            // info prices should always return a larger result (1)
            return 1;
        } else if (otherInfo) {
            // the other price is an info price, so this one is the smaller result (-1)
            return -1;
        } else {
            return subComparator.compare(price, otherPrice);
        }
    }

    /**
     * Rounds the price up to a whole number and converts it to int
     */
    public static int getSearchDisplayPrice(BigDecimal value) {
        // 12.01 becomes 13. intValue is not clamped: a value outside int range keeps only its low
        // 32 bits.
        return value.setScale(0, RoundingMode.UP).intValue();
    }

    /**
     * @param price      the first price.
     * @param otherPrice the second price.
     * @return whether the first price is the greater value.
     */
    public static boolean isGreaterThan(BigDecimal price, BigDecimal otherPrice) {
        return price.compareTo(otherPrice) > 0;
    }

    /**
     * @return whether the price is null or not positive.
     */
    public static boolean isInfoPrice(BigDecimal price) {
        // set to info price if the price is null or non-positive
        return price == null || price.compareTo(BigDecimal.ZERO) <= 0;
    }

    /**
     * @param price      the first price.
     * @param otherPrice the second price.
     * @return whether the first price is the lesser value.
     */
    public static boolean isLessThan(BigDecimal price, BigDecimal otherPrice) {
        return price.compareTo(otherPrice) < 0;
    }

    /**
     * @return whether the price is not null and not zero.
     */
    public static boolean isNonZero(BigDecimal price) {
        // Negative prices count as non-zero here, although isInfoPrice treats them as info prices.
        return price != null && price.compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * Compare two prices. Rounds prices up.
     *
     * @return a comparator which looks for cheaper prices. When one of the prices is considered an info price, the other price is considered cheaper.
     */
    public static Comparator<BigDecimal> compareCheapestRounded() {
        // Keyed first on isInfoPrice, so info prices are grouped apart from real ones before any
        // rounded comparison.
        ComparatorUtils.Builder<BigDecimal> builder = ComparatorUtils.Builder.comparing(PriceUtils::isInfoPrice);
        builder.thenComparing(compareRounded());
        return builder.build();
    }

    /**
     * Compare two prices. Rounds prices up.
     *
     * @return a comparator which looks for more expensive prices. When one of the prices is considered an info price, the other price is ordered first.
     */
    public static Comparator<BigDecimal> compareMostExpensiveRounded() {
        ComparatorUtils.Builder<BigDecimal> builder = ComparatorUtils.Builder.comparing(PriceUtils::isInfoPrice);
        // Only the rounded key is reversed, so info-price grouping keeps the same side as in
        // compareCheapestRounded.
        builder.thenComparing(ComparatorUtils.reversed(compareRounded()));
        return builder.build();
    }

}

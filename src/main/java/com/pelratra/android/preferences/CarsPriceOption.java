/*
 * Turns a rental's total price into the price shown for the chosen option, and formats that price
 * rounded in a currency. The PriceSummary and StreamingProvider overloads take the total from
 * their source and pass it to the private getDisplayPrice. Its result feeds both the info-price
 * checks and the private getRoundedDisplayPrice, which formats through a PriceFormatter fetched
 * from Koin on every call. Each constant pairs a search-filter price mode with its summary and
 * subtitle strings.
 */
package com.pelratra.android.preferences;

import android.content.Context;

import com.pelratra.android.appbase.PriceSummary;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.search.filters.model.FilterPriceMode;
import com.pelratra.android.streamingsearch.model.StreamingProvider;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * How car prices are shown: per rental day or for the whole rental, both with taxes and fees. A
 * result's total price covers the whole rental. The declaration order is the order of the price
 * option spinner.
 */
public enum CarsPriceOption {
    DAILY_TAXES(FilterPriceMode.DAILY_TAXES, R.string.CAR_PRICE_OPTION_DAILY_TAXES, R.string.CAR_PRICE_OPTION_DAILY_TAXES_SUBTITLE),
    TOTAL_TAXES(FilterPriceMode.TOTAL_TAXES, R.string.CAR_PRICE_OPTION_TOTAL_TAXES, R.string.CAR_PRICE_OPTION_TOTAL_TAXES_SUBTITLE);

    private final FilterPriceMode filterPriceMode;
    private final int summaryResId;
    private final int subtitleResId;

    CarsPriceOption(FilterPriceMode filterPriceMode, int summaryResId, int subtitleResId) {
        this.filterPriceMode = filterPriceMode;
        this.summaryResId = summaryResId;
        this.subtitleResId = subtitleResId;
    }

    public FilterPriceMode getFilterPriceMode() {
        return filterPriceMode;
    }

    public String getSummary(Context context) {
        return context.getString(summaryResId);
    }

    public String getPriceSubtitle(Context context) {
        return context.getString(subtitleResId);
    }

    public BigDecimal getDisplayPrice(PriceSummary result, int daysCount) {
        return getDisplayPrice(result.getTotalPrice(), daysCount);
    }

    public BigDecimal getDisplayPrice(StreamingProvider provider, int daysCount) {
        return getDisplayPrice(provider.getTotalPrice(), daysCount);
    }

    /**
     * The daily price is the total split over the rental days; with no days the total is shown.
     */
    private BigDecimal getDisplayPrice(BigDecimal totalPrice, int daysCount) {
        // A total option, a null total or a day count of zero or less returns the total unchanged,
        // so the division below never sees a zero or negative count.
        if (this == TOTAL_TAXES || totalPrice == null || daysCount <= 0) {
            return totalPrice;
        }
        // Two decimals, rounded half up: 100.00 over 3 days gives 33.33, and 100.01 over 2 days
        // gives 50.005, shown as 50.01.
        return totalPrice.divide(BigDecimal.valueOf(daysCount), 2, RoundingMode.HALF_UP);
    }

    /**
     * Tests the total whatever the option and day count, unlike the overload below, which tests
     * the per-day price when this is the daily option.
     */
    public boolean isInfoPrice(PriceSummary result) {
        return result == null || PriceUtils.isInfoPrice(result.getTotalPrice());
    }

    public boolean isInfoPrice(PriceSummary result, int daysCount) {
        return result == null || PriceUtils.isInfoPrice(getDisplayPrice(result, daysCount));
    }

    /**
     * Null for a missing or zero price.
     */
    public String getRoundedDisplayPrice(Context context, PriceSummary result, String currencyCode, int daysCount) {
        return result == null ? null : getRoundedDisplayPrice(getDisplayPrice(result, daysCount), currencyCode);
    }

    public String getRoundedDisplayPrice(Context context, StreamingProvider provider, String currencyCode, int daysCount) {
        return getRoundedDisplayPrice(getDisplayPrice(provider, daysCount), currencyCode);
    }

    private String getRoundedDisplayPrice(BigDecimal price, String currencyCode) {
        // A missing currency code also gives null, so callers must handle null in both cases.
        if (PriceUtils.isInfoPrice(price) || currencyCode == null || currencyCode.isEmpty()) {
            return null;
        }
        // Koin must already be started before any price is formatted, since the formatter is
        // looked up here on each call.
        return KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRounded(price, currencyCode);
    }
}

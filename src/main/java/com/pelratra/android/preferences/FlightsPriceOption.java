package com.pelratra.android.preferences;

import android.content.Context;

import com.pelratra.android.appbase.TravelerPriceBreakdown;
import com.pelratra.android.core.util.PriceUtils;
import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.search.filters.model.FilterPriceMode;
import com.pelratra.android.streamingsearch.model.flight.FlightProvider;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.params.ptc.PtcParams;
import com.pelratra.android.swoodoo.R;

import org.koin.java.KoinJavaComponent;

import java.math.BigDecimal;

/**
 * How flight prices are shown: per person or as the total for all travelers, both with taxes and
 * fees. The declaration order is the order of the price option spinner.
 */
public enum FlightsPriceOption {
    PERSON_TAXES(FilterPriceMode.DAILY_TAXES, "persontaxes", R.string.FLIGHT_PRICE_OPTION_PERSON_TAXES, R.string.FLIGHT_PRICE_OPTION_PERSON_TAXES_DESCRIPTION),
    TOTAL_TAXES(FilterPriceMode.TOTAL_TAXES, "totaltaxes", R.string.FLIGHT_PRICE_OPTION_TOTAL_TAXES, R.string.FLIGHT_PRICE_OPTION_TOTAL_TAXES_DESCRIPTION);

    private final FilterPriceMode filterPriceMode;
    private final String priceMode;
    private final int summaryResId;
    private final int longDescriptionResId;

    FlightsPriceOption(FilterPriceMode filterPriceMode, String priceMode, int summaryResId, int longDescriptionResId) {
        this.filterPriceMode = filterPriceMode;
        this.priceMode = priceMode;
        this.summaryResId = summaryResId;
        this.longDescriptionResId = longDescriptionResId;
    }

    /**
     * The option in effect, see PreferenceAccess.getFlightsPriceOption.
     */
    public static FlightsPriceOption getFlightsPriceOption() {
        return PreferenceAccess.getFlightsPriceOption();
    }

    public static void setFlightsPriceOption(FlightsPriceOption priceOption) {
        AppPreferences.getInstance().setFlightsPriceOption(priceOption);
    }

    /**
     * A search with lap infants shows totals for all travelers until a search without them starts.
     */
    public static void setInfantInLapOverride(StreamingFlightSearchRequest request) {
        AppPreferences.getInstance().setFlightsPriceOptionInfantInLapOverride(request.getPtcParams().getLapInfantsCount() > 0);
    }

    /**
     * The provider's price as the server priced it, rounded, in the provider's currency.
     */
    public static String getRoundedPriceDisplay(Context context, FlightProvider provider) {
        return getRoundedPriceDisplay(context, provider.getTotalPrice(), provider.getCurrencyCode());
    }

    public static String getRoundedPriceDisplay(Context context, BigDecimal price, String currencyCode) {
        if (PriceUtils.isInfoPrice(price) || currencyCode == null || currencyCode.isEmpty()) {
            return context.getString(R.string.FLIGHT_RESULT_NO_PRICE_AVAILABLE);
        }
        return KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRounded(price, currencyCode);
    }

    public FilterPriceMode getFilterPriceMode() {
        return filterPriceMode;
    }

    /**
     * The key the flight details requests send as their price mode.
     */
    public String getPriceMode() {
        return priceMode;
    }

    public BigDecimal getPrice(TravelerPriceBreakdown result) {
        return this == TOTAL_TAXES ? result.getPriceForAllTravelers() : result.getPricePerPerson();
    }

    public boolean isInfoPrice(TravelerPriceBreakdown result) {
        return PriceUtils.isInfoPrice(getPrice(result));
    }

    public String getRoundedPriceDisplay(Context context, String currencyCode, TravelerPriceBreakdown result) {
        return getRoundedPriceDisplay(context, getPrice(result), currencyCode);
    }

    public String getSummary(Context context) {
        return context.getString(summaryResId);
    }

    /**
     * Names the currency, and for totals the number of travelers they cover.
     */
    public String getLongDescription(Context context, String currencyCode, PtcParams ptcParams) {
        return context.getString(longDescriptionResId, currencyCode, ptcParams.getTotal());
    }
}

package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;

import com.pelratra.android.preferences.FlightsPriceOption;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.search.hotels.model.HotelPriceOption;
import com.pelratra.android.streamingsearch.model.StreamingDetailsResponse;
import com.pelratra.android.streamingsearch.model.car.CarDetailsResponse;
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse;
import com.pelratra.android.streamingsearch.model.hotel.HotelDetailsResponse;
import com.pelratra.android.swoodoo.R;

/**
 * Builds the taxes hint of a provider list from the price option the user chose for the vertical
 * of the response: daily or total car prices, per person or total flight prices, hotel prices
 * with or without taxes and fees.
 */
public class TaxesHintFormatter implements ProviderListTaxesHintItem {

    private final StreamingDetailsResponse<?> response;

    public TaxesHintFormatter(StreamingDetailsResponse<?> response) {
        this.response = response;
    }

    /**
     * Null when there is no response or its vertical has no price option.
     */
    @Override
    public String getTaxesHint(Context context) {
        if (response instanceof CarDetailsResponse) {
            return PreferenceAccess.getCarsPriceOption().getSummary(context);
        }
        if (response instanceof FlightDetailsResponse) {
            return FlightsPriceOption.getFlightsPriceOption().getSummary(context);
        }
        if (response instanceof HotelDetailsResponse) {
            return context.getString(PreferenceAccess.getHotelsPriceOption() == HotelPriceOption.NIGHTLY_BASE
                    ? R.string.HOTEL_DETAILS_PRICE_MODE_EXPLANATION_WITHOUT_TAXES
                    : R.string.HOTEL_DETAILS_PRICE_MODE_EXPLANATION_WITH_TAXES);
        }
        return null;
    }
}

/*
 * Declares how a hotel search form view is updated: updateUi sets destination, dates, guests and
 * rooms at once, and the other methods refresh one part each. The location parameter carries no
 * @NotNull, unlike the dates.
 */
package com.pelratra.android.streamingsearch.params.view;

import android.view.View;

import com.pelratra.android.search.hotels.model.HotelSearchLocationParams;

import org.jetbrains.annotations.NotNull;

import java.time.LocalDate;

public interface HotelSearchFormView {

    void updateUi(
            HotelSearchLocationParams hotelSearchLocationParams,
            @NotNull LocalDate checkInDate,
            @NotNull LocalDate checkOutDate,
            int guests,
            int rooms);

    void updateDestination(HotelSearchLocationParams hotelSearchLocationParams);

    void updateDates(@NotNull LocalDate checkInDate, @NotNull LocalDate checkOutDate);

    void updateSearchOptions(int guests, int rooms);

    View getSearchButtonTransitioningView();

}

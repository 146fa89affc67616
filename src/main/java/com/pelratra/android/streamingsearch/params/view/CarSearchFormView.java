/*
 * Declares what a car search form view must accept to show its state: a full refresh through
 * updateUi, narrower updates for pickup, dropoff, dates and driver age, page-type changes, and the
 * view used for the search button transition. updateUi takes every value the narrower methods
 * take, plus the search type.
 */
package com.pelratra.android.streamingsearch.params.view;

import android.view.View;

import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams;
import com.pelratra.android.streamingsearch.params.CarSearchType;

import org.jetbrains.annotations.NotNull;

import java.time.LocalDate;
import java.time.LocalTime;

public interface CarSearchFormView {

    void applyPageType(@NotNull CarSearchType carSearchType);

    /**
     * Receives the previous and the new search type together, so an implementation can compare
     * them, plus whether to animate.
     */
    void showHidePageSpecificViews(@NotNull CarSearchType oldCarSearchType, @NotNull CarSearchType carSearchType, boolean animate);

    void updateUi(
            @NotNull CarSearchType carSearchType,
            boolean showDriverAge,
            Integer driverAge,
            int minDriverAge,
            int maxDriverAge,
            @NotNull CarSearchLocationParams pickupLocation,
            @NotNull CarSearchLocationParams dropoffLocation,
            @NotNull LocalDate pickupDate,
            @NotNull LocalDate dropoffDate,
            @NotNull LocalTime pickupTime,
            @NotNull LocalTime dropoffTime);

    void updatePickup(@NotNull CarSearchLocationParams carSearchLocationParams);

    void updateDropoff(@NotNull CarSearchLocationParams carSearchLocationParams);

    void updateDates(
            @NotNull LocalDate pickupDate,
            @NotNull LocalDate dropoffDate,
            @NotNull LocalTime pickupTime,
            @NotNull LocalTime dropoffTime);

    void updateDriverAgeUi(boolean showDriverAge, Integer driverAge, int minDriverAge, int maxDriverAge);

    View getSearchButtonTransitioningView();
}

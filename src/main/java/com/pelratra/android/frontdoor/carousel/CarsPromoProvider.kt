package com.pelratra.android.frontdoor.carousel

import com.pelratra.android.streamingsearch.model.car.CarDateTimesData
import com.pelratra.android.streamingsearch.model.car.CarSearchLocationParams
import io.reactivex.rxjava3.core.Maybe

/**
 * Dates and locations come from separate calls. Dates are built synchronously from a location
 * already chosen. Locations come back asynchronously as a pickup/dropoff pair, and that Maybe may
 * complete empty.
 */
interface CarsPromoProvider {

    /**
     * Tell the [CarsPromoProvider] that the dates for cars deals should be generated. This method is separate
     * to [generateLocationForCarsPromos]
     * because it's possible to be called extremely fast, compared to [generateLocationForCarsPromos]
     * which requires asynchronous dependencies to be called.
     */
    fun generateDatesForCarsPromos(carSearchLocation: CarSearchLocationParams): CarDateTimesData?

    /**
     * Tell the [CarsPromoProvider] that the locations for cars deals should be generated. This
     * method is separate to [generateDatesForCarsPromos]
     * because it might not be able to be called as quickly, as it may request a users current location,
     * which is an asynchronous action.
     */
    fun generateLocationForCarsPromos(): Maybe<Pair<CarSearchLocationParams, CarSearchLocationParams>>
}

package com.pelratra.android.streamingsearch.model.car

import com.pelratra.android.appbase.tracking.CarSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormDataLocation

/**
 * Maps car search data into the tracking types SearchFormDataLocation and CarSearchFormData.
 * isSameDropOff is passed separately from the request.
 */
interface VestigoCarSearchMapper {
    /**
     * Map the given Car CarSearchLocationParams to the Vestigo interface
     */
    fun createVestigoLocation(params: CarSearchLocationParams): SearchFormDataLocation

    /**
     * Vestigo has its own object called [CarSearchFormData] that holds all search parameters.
     * They are mapped from the given [StreamingCarSearchRequest].
     */
    fun mapToVestigoCarSearchFormData(request: StreamingCarSearchRequest, isSameDropOff: Boolean): CarSearchFormData
}

/*
 * Carries the sheet's inputs for one selected pin: search request, search id, agency logos by
 * provider code, and the pin. All of them are nullable.
 */
package com.pelratra.android.streamingsearch.results.list.car.map.redux

import com.pelratra.android.streamingsearch.model.car.StreamingCarSearchRequest
import com.pelratra.android.streamingsearch.results.list.car.fragment.CarMapPin

data class CarsMapReduxListData(
        val request: StreamingCarSearchRequest?,
        val searchId: String?,
        val agencyLogosByProviderCode: Map<String, String?>?,
        val pin: CarMapPin?
)

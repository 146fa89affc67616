package com.pelratra.android.trips.model.responses

import com.google.gson.annotations.SerializedName
import com.pelratra.android.trips.model.SavedResult
import com.pelratra.android.trips.models.base.TripsResponse

/**
 * The trips API's answer listing the results the user saved for one product.
 */
class GetSavedResponse @JvmOverloads constructor(
    @SerializedName("saved")
    val saved: List<SavedResult> = emptyList(),
    isSuccess: Boolean = false
) : TripsResponse(isSuccess) {

    companion object {

        /**
         * A successful answer with nothing saved, for users who cannot have saved anything.
         */
        @JvmStatic
        fun createEmptyResponse(): GetSavedResponse = GetSavedResponse(emptyList(), true)
    }
}

/*
 * Declares a Retrofit endpoint that posts a list of filter selections and returns the server's
 * registration responses as an RxJava Single.
 */
package com.pelratra.android.filters.label

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.search.filters.model.filterselection.FilterSelection
import com.pelratra.android.search.filters.model.filterselection.FilterSelectionRegisterResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface FilterSelectionApi {

    /**
     * The Single emits the whole response list once, or an error.
     */
    @AuthRequired
    @POST("/api/search/V8/filterSelection")
    fun registerFilterSelections(@Body filterSelections: List<FilterSelection>): Single<List<FilterSelectionRegisterResponse>>

}

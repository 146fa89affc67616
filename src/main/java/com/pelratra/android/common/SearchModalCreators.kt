package com.pelratra.android.common

import android.os.Parcelable
import com.pelratra.android.streamingsearch.model.SearchModal
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking
import kotlinx.parcelize.parcelableCreator

/**
 * The parcel creators of the search modal models, for the Java classes that read them from parcels.
 */
object SearchModalCreators {

    @JvmStatic
    fun getSearchModalCreator(): Parcelable.Creator<SearchModal> = SearchModal.CREATOR

    @JvmStatic
    fun getSearchResultPersonalizedRankingCreator(): Parcelable.Creator<SearchResultPersonalizedRanking> =
        parcelableCreator<SearchResultPersonalizedRanking>()
}

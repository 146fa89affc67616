package com.pelratra.android.appbase.search

import android.os.Parcelable
import com.pelratra.android.search.common.model.SearchDisplayMessage

/**
 * The parcel creator of the search display messages, for the Java classes that read them from
 * parcels.
 */
object SearchDisplayMessageCreators {

    @JvmStatic
    fun getSearchDisplayMessageCreator(): Parcelable.Creator<SearchDisplayMessage> = SearchDisplayMessage.CREATOR
}

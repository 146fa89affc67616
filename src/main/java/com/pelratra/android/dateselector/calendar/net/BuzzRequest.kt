package com.pelratra.android.dateselector.calendar.net

import android.os.Parcelable
import io.reactivex.rxjava3.core.Single

/**
 * Parcelable interface that enables sending a request for buzz data
 */
interface BuzzRequest : Parcelable {

    /**
     * Each implementation builds the call from its own parcelled fields.
     */
    fun fetchBuzz(): Single<BuzzResponse>

}

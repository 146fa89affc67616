/*
 * Holds the member rate dialog's state: two single-fire click events that the fragment observes,
 * and two text LiveData values read by the bound layout.
 */
package com.pelratra.android.streamingsearch.results.details.hotel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent

class MemberRateDialogViewModel : ViewModel() {
    internal val onCloseClicked = SingleLiveEvent<Unit>()
    internal val onGoToSiteClicked = SingleLiveEvent<View>()

    /**
     * Exposed as read-only LiveData but backed by MutableLiveData, which setup casts back to post
     * values.
     */
    val memberRateTitle: LiveData<String> = MutableLiveData()
    val memberRateDescription: LiveData<String> = MutableLiveData()

    val closeListener = View.OnClickListener {
        onCloseClicked.call()
    }

    /**
     * Passes the clicked view along so the fragment can reach its context.
     */
    val goToSiteListener = View.OnClickListener { view ->
        onGoToSiteClicked.value = view
    }

    /**
     * postValue allows calls off the main thread. Null args give null title and description.
     */
    internal fun setup(args: HotelDetailsMemberRateDialogArguments?) {
        (memberRateTitle as MutableLiveData<String>).postValue(args?.title)
        (memberRateDescription as MutableLiveData<String>).postValue(args?.description)
    }

}

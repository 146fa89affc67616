package com.pelratra.android.streamingsearch.results.details.hotel

import android.view.View
import androidx.lifecycle.ViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.livedata.SingleLiveEvent

/**
 * Model of the full amenities dialog: one list item per amenity group that has amenities, and the
 * close button.
 */
class StaysDetailsAmenitiesViewModel : ViewModel() {

    val onCloseClicked = SingleLiveEvent<Unit>()

    var items: List<ListItem> = emptyList()
        private set

    val closeListener = View.OnClickListener {
        onCloseClicked.call()
    }

    /**
     * Null arguments leave the list empty.
     */
    fun setup(args: StaysDetailsAmenitiesDialogArguments?) {
        items = args?.categories.orEmpty()
            .filter { it.amenities.isNotEmpty() }
            .map { StaysDetailsAmenitiesCategoryViewModel(it.name, it.amenities) }
    }
}

/*
 * Fixed visibility flag for the map button, plus a click handler that publishes the clicked view,
 * which may be null, to the supplied buttonClicked event.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.map

import android.view.View
import com.pelratra.android.core.livedata.SingleLiveEvent

class MapButtonState(
    isButtonVisible: Boolean = false,
    private val buttonClicked: SingleLiveEvent<View?> = SingleLiveEvent()
) {
    val isButtonVisible: Boolean
    fun onClick(view: View?) {
        buttonClicked.value = view
    }

    init {
        this.isButtonVisible = isButtonVisible
    }
}

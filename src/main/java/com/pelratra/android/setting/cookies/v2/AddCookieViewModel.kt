/*
 * Exposes a click listener that fires the one-shot onAddCookieClicked event each time the add
 * button is pressed, plus a shared OFFSCREEN_PAGE_LIMIT constant.
 */
package com.pelratra.android.setting.cookies.v2

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent

@Suppress("unused")
class AddCookieViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val OFFSCREEN_PAGE_LIMIT = 2
    }

    internal val onAddCookieClicked = SingleLiveEvent<Unit>()

    val onAddClickListener: View.OnClickListener = View.OnClickListener {
        onAddCookieClicked.call()
    }

}

/*
 * Turns a "view more" click into a one-shot openDialogCommand event that the screen observes to
 * open a dialog.
 */
package com.pelratra.android.login

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent

class ViewMoreViewModel(app: Application) : BaseViewModel(app) {

    val openDialogCommand = SingleLiveEvent<Unit>()

    fun onViewMoreButtonClicked() {
        openDialogCommand.call()
    }
}

/*
 * Backs the confirmation screen: the button label comes from the source's string resource, and a
 * click records the tracking event and then fires a one-shot close command.
 */
package com.pelratra.android.login.magiclink.password

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.AuthTracker
import com.pelratra.android.core.livedata.SingleLiveEvent

class ResetPasswordConfirmationViewModel(
    app: Application,
    source: ResetPasswordSource,
    private val tracker: AuthTracker
) : BaseViewModel(app) {

    val doneButtonText = getString(source.doneButtonResId)
    val closeCommand = SingleLiveEvent<Unit>()

    fun onButtonClick() {
        tracker.trackBackToSignInClick()
        closeCommand.call()
    }
}

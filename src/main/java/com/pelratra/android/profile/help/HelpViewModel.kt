/*
 * Gives the layout two click listeners that each fire a one-shot SingleLiveEvent.
 * HelpAndFeedbackActivity observes these events and does the actual navigation, so this class
 * holds no UI references.
 */
package com.pelratra.android.profile.help

import android.app.Application
import android.view.View
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent

class HelpViewModel(app: Application) : BaseViewModel(app) {

    val contactSupportCommand = SingleLiveEvent<Unit>()
    val sendFeedbackCommand = SingleLiveEvent<Unit>()

    val contactSupportClick = View.OnClickListener { contactSupportCommand.call() }

    val sendFeedbackClick = View.OnClickListener { sendFeedbackCommand.call() }
}

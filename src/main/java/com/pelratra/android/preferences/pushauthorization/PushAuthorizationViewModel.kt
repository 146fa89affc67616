/*
 * Holds the push authorization dialog's title and subtitle, and handles its buttons. init must run
 * before either button handler, because both close callbacks are lateinit. Allow tracks the press,
 * stores the grant through the repository and closes the dialog. Skip tracks the press and closes
 * without storing anything. dismissedByButtonClick lets onDismissed report only dismissals that
 * came without a button press.
 */
package com.pelratra.android.preferences.pushauthorization

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.preferences.pushauthorization2.PushAuthorizationTracker

internal class PushAuthorizationViewModel(
        application: Application,
        private val repository: PushAuthorizationRepository,
        private val tracker: PushAuthorizationTracker
) : ObservableViewModel(application) {

    private var dismissedByButtonClick: Boolean = false

    val title: MutableLiveData<String> = createMutableLiveDataOf("")
    val subTitle: MutableLiveData<String> = createMutableLiveDataOf("")

    private lateinit var acceptedCloseCallback: () -> Unit
    private lateinit var rejectedCloseCallback: () -> Unit

    fun init(title: String, subTitle: String, acceptCallback: () -> Unit, rejectCallback: () -> Unit) {
        this.title.value = title
        this.subTitle.value = subTitle
        this.acceptedCloseCallback = acceptCallback
        this.rejectedCloseCallback = rejectCallback
    }

    fun onAllowButtonPressed() {
        tracker.onAllowButtonPressedInPushAuthorizationScreen()
        repository.onNotificationAccepted()
        // The flag is set before the callback dismisses the dialog, so it is already true when the
        // dismissal reaches onDismissed.
        dismissedByButtonClick = true
        acceptedCloseCallback()

    }

    fun onSkipButtonPressed() {
        tracker.onSkipButtonPressed()
        dismissedByButtonClick = true
        rejectedCloseCallback()
    }

    fun onDismissed() {
        if (!dismissedByButtonClick) {
            tracker.onDialogDismissed()
        }
    }
}

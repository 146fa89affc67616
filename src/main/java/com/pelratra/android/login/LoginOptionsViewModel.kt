/*
 * Turns each button click in a sign-in options dialog into a one-shot command for the observing
 * view to act on. The two visibility flags are exposed for the view to bind, but hold no value
 * until something outside this class posts one.
 */
package com.pelratra.android.login

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent

class LoginOptionsViewModel(app: Application) : BaseViewModel(app) {

    val isEmailSignInVisible = MutableLiveData<Boolean>()
    val dividerVisible = MutableLiveData<Boolean>()

    val closeDialogCommand = SingleLiveEvent<Unit>()
    val emailButtonCommand = SingleLiveEvent<Unit>()
    val facebookButtonCommand = SingleLiveEvent<Unit>()
    val bookingButtonCommand = SingleLiveEvent<Unit>()

    fun onCancelButtonClicked() {
        closeDialogCommand.call()
    }

    fun onEmailButtonClicked() {
        emailButtonCommand.call()
    }

    fun onFacebookButtonClicked() {
        facebookButtonCommand.call()
    }

    fun onBookingButtonClicked() {
        bookingButtonCommand.call()
    }
}

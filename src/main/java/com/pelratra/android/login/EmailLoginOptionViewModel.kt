/*
 * Bindable state for the email login option, with an enabled flag switched by disable and enable,
 * a title, an alternate sign-in flag, and a click that runs the given PendingAction.
 */
package com.pelratra.android.login

import android.app.Application
import com.pelratra.android.BR
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.core.functions.PendingAction

class EmailLoginOptionViewModel(
        app: Application,
        var enabled: Boolean = true,
        var title: String?,
        val onButtonClicked: PendingAction,
        val altSignInVisible: Boolean = false
) : ObservableViewModel(app) {

    fun disable() {
        enabled = false
        notifyPropertyChanged(BR.enabled)
    }

    fun enable() {
        enabled = true
        // Unlike disable, this notifies every bound property, not just enabled.
        notifyChange()
    }

    fun onEmailLoginTypeButtonClicked() {
        onButtonClicked.call()
    }

}

/*
 * Bindable state for a social login button: fixed visibility, loading and enabled flags, and a
 * click handler run by onLoginButtonClicked.
 */
package com.pelratra.android.login

import android.app.Application
import com.pelratra.android.appbase.ObservableViewModel

class SocialLoginButtonViewModel(
        app: Application,
        val visible: Boolean = false,
        var loading: Boolean = false,
        var enabled: Boolean = true,

        val onButtonClicked: () -> Unit
) : ObservableViewModel(app) {

    fun onLoginButtonClicked() {
        onButtonClicked.invoke()
    }

}

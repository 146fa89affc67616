package com.pelratra.android.login.magiclink.password

import android.app.Application
import android.text.SpannableString
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.AuthTracker
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.login.AuthStateLiveData
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.login.LoginState
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.swoodoo.R

/**
 * Password step of the email sign-in. The email comes from EnterPasswordActivity's extras; the
 * result of the sign-in arrives through loginStateLiveData.
 */
class PasswordViewModel(
    app: Application,
    private val loginController: LoginController,
    private val loginStateLiveData: AuthStateLiveData,
    private val email: String,
    private val tracker: AuthTracker
) : BaseViewModel(app) {

    val explanationText: SpannableString = ViewUtils.makeSubstringBold(getString(R.string.LOGIN_ENTER_PASSWORD_EXPLANATION, email), email)

    val password = MutableLiveData("")
    val errorVisible = MutableLiveData(false)
    val loadingVisible = MutableLiveData(false)

    private var passwordShown = false
    val showPasswordVisible = MutableLiveData(false)
    val showPasswordText = MutableLiveData(getString(R.string.LOGIN_SCREEN_LABEL_SHOW_PASSWORD))
    val transformationMethod = MutableLiveData<TransformationMethod>(PasswordTransformationMethod.getInstance())

    val closeCommand = SingleLiveEvent<Unit>()
    val showErrorDialogCommand = SingleLiveEvent<String>()
    val saveSmartLockCredentialsCommand = SingleLiveEvent<Pair<String, String>>()
    val forgotPasswordCommand = SingleLiveEvent<String>()

    /**
     * Typing hides the error, and the show/hide toggle appears once there is something to show.
     */
    private val passwordObserver = Observer<String> {
        errorVisible.value = false
        showPasswordVisible.value = !it.isNullOrEmpty()
    }

    /**
     * Only a sign-in started here is waited for; an error with no message gets the generic dialog.
     */
    private val loginStateObserver = Observer<LoginState> { state ->
        if (state == null || loadingVisible.value != true) {
            return@Observer
        }
        if (state.getState() == LoginState.LoginStateType.LOGIN_SUCCESS) {
            loadingVisible.value = false
            closeCommand.call()
        } else if (state.getState() == LoginState.LoginStateType.LOGIN_ERROR) {
            loadingVisible.value = false
            val errorMessage = state.errorMessage
            if (errorMessage.isNullOrEmpty()) {
                showUnexpectedErrorDialogCommand.call()
            } else {
                showErrorDialogCommand.value = errorMessage
            }
        }
    }

    init {
        // observeForever has no lifecycle, so onCleared removes both observers.
        password.observeForever(passwordObserver)
        loginStateLiveData.observeForever(loginStateObserver)
    }

    override fun onCleared() {
        password.removeObserver(passwordObserver)
        loginStateLiveData.removeObserver(loginStateObserver)
        super.onCleared()
    }

    fun onShowPasswordClick() {
        passwordShown = !passwordShown
        transformationMethod.value = if (passwordShown) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        showPasswordText.value = getString(if (passwordShown) R.string.LOGIN_SCREEN_LABEL_HIDE_PASSWORD else R.string.LOGIN_SCREEN_LABEL_SHOW_PASSWORD)
    }

    fun onForgotPasswordClick() {
        tracker.trackForgotPasswordClick()
        forgotPasswordCommand.value = email
    }

    fun onSignInClick() {
        val enteredPassword = password.value
        // An empty password shows the inline error even when offline.
        if (enteredPassword.isNullOrEmpty()) {
            errorVisible.value = true
            return
        }
        if (!isDeviceOnline) {
            showNoInternetDialogCommand.call()
            return
        }
        hideKeyboardCommand.call()
        loadingVisible.value = true
        // Smart Lock keeps the credentials only once the sign-in succeeded; the callback may come
        // from a background thread, so the value is posted.
        loginController.loginUsingKayak(email, enteredPassword) {
            saveSmartLockCredentialsCommand.postValue(email to enteredPassword)
        }
    }
}

/*
 * Runs the screen that confirms a phone number with the code the user received. A non-blank code
 * is sent together with the number to the profile repository: the request runs on the io scheduler
 * and its result arrives on the main scheduler. Success emits the number through closeCommand.
 * Failure shows either the server's message inline or a generic dialog. A forever observer on
 * confirmationCode hides the inline error whenever the user edits the code, and onCleared must
 * remove it.
 */
package com.pelratra.android.login.magiclink.phone

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.irisErrors.IrisErrorResponseException
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class ConfirmationCodeViewModel(
    app: Application,
    private val phoneNumber: String,
    val editType: AccountPhoneNumberEditType,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val userRepository: ProfileRepository
) : BaseViewModel(app) {

    /**
     * Only the failure path resets this, so the loader stays visible after a successful update.
     */
    val loadingVisible = MutableLiveData(false)
    val errorText = MutableLiveData("")
    val errorVisible = MutableLiveData(false)
    val closeCommand = SingleLiveEvent<String>()
    val resendCodeCommand = SingleLiveEvent<Pair<String, AccountPhoneNumberEditType>>()

    private val codeUpdateObserver = Observer<String> {
        errorVisible.value = false
    }

    val confirmationCode = MutableLiveData<String>().apply {
        observeForever(codeUpdateObserver)
    }

    /**
     * observeForever has no lifecycle owner, so removing the observer here is the only thing that
     * unregisters it. Clearing the disposables drops a pending update so its callbacks no longer
     * touch this model.
     */
    override fun onCleared() {
        confirmationCode.removeObserver(codeUpdateObserver)
        disposables.clear()
        super.onCleared()
    }

    fun onDoneClick() {
        val code = confirmationCode.value
        // Null, empty or whitespace-only codes show the inline error and make no network call.
        if (code.isNullOrBlank()) {
            errorText.value = getString(R.string.ENTER_PHONE_CONFIRMATION_CODE_ERROR)
            errorVisible.value = true
        } else if (isDeviceOnline) {
            hideKeyboardCommand.call()
            loadingVisible.value = true
            // The !! holds because the same value was checked as non-blank just above, within one
            // main-thread call.
            disposables.add(userRepository.updatePhoneNumber(phoneNumber, confirmationCode.value!!)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    {
                        closeCommand.value = phoneNumber
                    },
                    {
                        CrashReporter.crashlytics(it)
                        loadingVisible.value = false
                        // Only a server error response with at least one entry is shown inline,
                        // using the first entry's description. Any other failure falls back to the
                        // generic dialog.
                        if (it is IrisErrorResponseException && it.errorResponse.errors.isNotEmpty()) {
                            errorText.value = it.errorResponse.errors.first().errorDescription
                            errorVisible.value = true
                        } else {
                            showUnexpectedErrorDialogCommand.call()
                        }
                    }
                ))
        } else {
            showNoInternetDialogCommand.call()
        }
    }

    fun onResendCodeClick() {
        resendCodeCommand.value = Pair(phoneNumber, editType)
    }
}

/*
 * Drives the e-mail verification dialog through four visibility flags and a close event.
 * checkIfStrongOptedin asks the subscription repository whether the user is already opted in, then
 * either closes or shows the content. onResendClick asks the profile repository to resend the
 * confirmation mail and shows success or error. Work runs on the IO scheduler and results come
 * back on main, where the LiveData values are set. All subscriptions share one composite, which is
 * disposed in onCleared.
 */
package com.pelratra.android.pricealerts.strongoptin

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.subscriptions.api.SubscriptionRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable

class StrongOptinViewModel(
    app: Application,
    private val schedulers: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val subscriptionRepository: SubscriptionRepository,
    private val userRepository: ProfileRepository
) : BaseViewModel(app) {

    /**
     * Starts in the loading state; each show helper sets exactly one of these four flags true and
     * the rest false.
     */
    val loadingVisible = MutableLiveData<Boolean>(true)
    val contentVisible = MutableLiveData<Boolean>(false)
    val errorVisible = MutableLiveData<Boolean>(false)
    val successVisible = MutableLiveData<Boolean>(false)

    /**
     * Observed by the fragment, which dismisses itself on each call.
     */
    val closeCallback = SingleLiveEvent<Unit>()

    private fun showContent() {
        contentVisible.value = true
        loadingVisible.value = false
        errorVisible.value = false
        successVisible.value = false
    }

    private fun showError() {
        errorVisible.value = true
        contentVisible.value = false
        loadingVisible.value = false
        successVisible.value = false
    }

    private fun showLoading() {
        loadingVisible.value = true
        contentVisible.value = false
        errorVisible.value = false
        successVisible.value = false
    }

    private fun showSuccess() {
        successVisible.value = true
        errorVisible.value = false
        contentVisible.value = false
        loadingVisible.value = false
    }

    fun checkIfStrongOptedin() {
        showLoading()
        disposables.add(
            subscriptionRepository.getStrongOptin()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    { optedin ->
                        if (optedin) {
                            closeCallback.call()
                        } else {
                            showContent()
                        }
                    },
                    {
                        CrashReporter.crashlytics(it)
                        // A failed check closes the dialog instead of showing an error, after the
                        // exception is reported.
                        closeCallback.call()
                    }
                )
        )
    }

    override fun onCleared() {
        // After dispose, the composite disposes any later addition at once, so calls made after
        // clearing start no lasting work.
        disposables.dispose()
        super.onCleared()
    }

    fun onCloseClick() {
        closeCallback.call()
    }

    fun onResendClick() {
        showLoading()
        disposables.add(
            userRepository.resendConfirmationEmail()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.main())
                .subscribe(
                    {
                        showSuccess()
                    },
                    {
                        CrashReporter.crashlytics(it)
                        showError()
                    }
                )
        )
    }
}

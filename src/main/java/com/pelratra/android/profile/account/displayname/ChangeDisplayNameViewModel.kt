/*
 * Holds the edited display name and saves it through the profile repository. The save runs on the
 * IO scheduler and its result is delivered on the main scheduler. Success fires
 * finishActivityCommand; failure fires showUnexpectedErrorDialogCommand and reports the throwable.
 * Each subscription goes into the shared CompositeDisposable so onCleared can cancel any save
 * still running.
 */
package com.pelratra.android.profile.account.displayname

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.profile.preferences2.ProfileRepository

class ChangeDisplayNameViewModel(
    application: Application,
    private val userRepository: ProfileRepository,
    private val schedulersProvider: SchedulersProvider,
    private val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable
) : BaseViewModel(application) {

    /**
     * Read from the repository once, when the view model is created; later repository changes do
     * not update it.
     */
    val displayName = MutableLiveData(userRepository.displayName)

    override fun onCleared() {
        super.onCleared()
        // Disposes pending saves so no callback fires after the view model is gone.
        compositeDisposable.clear()
    }

    fun onSaveClick() {
        // A null value is sent as an empty string rather than skipping the save.
        val disposable = userRepository.updateDisplayName(displayName.value ?: "")
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({ finishActivityCommand.call() }, { throwable ->
                showUnexpectedErrorDialogCommand.call()
                CrashReporter.crashlytics(throwable)
            })
        compositeDisposable.add(disposable)
    }
}

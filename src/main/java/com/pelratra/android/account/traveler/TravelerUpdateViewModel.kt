/*
 * Saves an edited traveler through ProfileSettingsService on the io scheduler and reports back on
 * the main thread. On success, the traveler that was passed in is posted through
 * finishWithResultCommand. On failure, the base class's expected-error dialog command fires and
 * the error is reported.
 */
package com.pelratra.android.account.traveler

import android.app.Application
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.profile.api.ProfileSettingsService
import com.pelratra.android.trips.models.AccountTraveler
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TravelerUpdateViewModel(
    app: Application,
    private val travelersService: ProfileSettingsService,
    private val schedulersProvider: SchedulersProvider,
    private val compositeDisposable: CompositeDisposable) : BaseViewModel(app) {

    val finishWithResultCommand = SingleLiveEvent<AccountTraveler>()

    override fun onCleared() {
        super.onCleared()
        // dispose, unlike clear, leaves the container unable to accept new subscriptions, so
        // nothing added after this point runs.
        compositeDisposable.dispose()
    }

    fun updateTraveler(accountTraveler: AccountTraveler) {
        compositeDisposable.add(travelersService.update(accountTraveler)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    // The value posted is the input object, not anything returned by the service.
                    finishWithResultCommand.value = accountTraveler
                }, { error ->
                    showExpectedErrorDialogCommand.call()
                    CrashReporter.crashlytics(error)
                })
        )
    }
}

/*
 * Loads the loyalty programs a traveler can still add. It fetches the full program map from
 * TravelersCacheService, flattens its values into a stream, drops programs whose provider code the
 * traveler already has, and sorts the rest. The result replaces rewardProgramList on the main
 * thread, and the UI is told through onRewardProgramsReceivedCommand. Failures fire the base
 * class's error dialog command and are reported. accountTraveler must be set before fetchRewardMap
 * runs, because the filter reads it.
 */
package com.pelratra.android.account.traveler

import android.app.Application
import com.pelratra.android.account.traveler.model.RewardProgram
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.profile.api.TravelersCacheService
import com.pelratra.android.trips.models.AccountTraveler
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function

class RewardProgramMapViewModel(
    app: Application,
    private val rewardProgramsService: TravelersCacheService,
    private val schedulersProvider: SchedulersProvider,
    private val compositeDisposable: CompositeDisposable) : BaseViewModel(app) {

    lateinit var accountTraveler: AccountTraveler
    val onRewardProgramsReceivedCommand = SingleLiveEvent<Unit>()
    var rewardProgramList: MutableList<RewardProgram> = mutableListOf()

    /**
     * Turns the map into an Observable of its values; the keys are dropped.
     */
    private object RewardProgramFlattener : Function<Map<String, RewardProgram>, Observable<RewardProgram>> {
        override fun apply(map: Map<String, RewardProgram>): Observable<RewardProgram> {
            return Observable.fromIterable(map.values)
        }
    }

    fun fetchRewardMap() {
        // toSortedList uses natural ordering, so RewardProgram must be Comparable, or the sort
        // fails with a ClassCastException delivered to the error callback.
        compositeDisposable.add(rewardProgramsService.loyaltyList()
                .flatMapObservable(RewardProgramFlattener)
                .filter { rewardProgram -> !accountTraveler.hasLoyaltyProgram(rewardProgram.providerCode) }
                .toSortedList()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({ rewardPrograms ->
                    rewardProgramList.clear()
                    // The field now points to the sorted result, so any reference kept to the
                    // previous list sees it emptied by the clear above.
                    rewardProgramList = rewardPrograms
                    onRewardProgramsReceivedCommand.call()
                }, { error ->
                    showUnexpectedErrorDialogCommand.call()
                    CrashReporter.crashlytics(error)
                })
        )
    }

    override fun onCleared() {
        // clear disposes pending subscriptions but leaves the container usable.
        compositeDisposable.clear()
        super.onCleared()
    }
}

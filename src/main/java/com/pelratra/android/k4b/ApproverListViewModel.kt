/*
 * Drives a searchable list of trip approvers. fetchApprovers loads approvers off the main thread,
 * handleResult sorts them with the default approver first into the shared approvers list, and
 * updateList filters that list by the query and publishes either list items or an explanation. The
 * show helpers switch the loading, content and explanation flags together so that exactly one of
 * them is true. Every change of query reruns the filter through a forever observer, which
 * onCleared removes. allResultsFiltered records whether the explanation comes from an empty filter
 * or from an error, and onErrorClick uses it to choose between clearing the query and fetching
 * again.
 */
package com.pelratra.android.k4b

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.rx.SchedulersProvider
import com.pelratra.android.appbase.AppResources
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.k4b.network.model.TripApprover
import com.pelratra.android.k4b.network.model.TripApproversResponse
import com.pelratra.android.k4b.service.TripApproverDataSource
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ApproverListViewModel(
        app: Application,
        private val schedulers: SchedulersProvider,
        private val disposables: CompositeDisposable,
        private val repository: TripApproverDataSource
) : ObservableViewModel(app) {

    // Sorts the default approver before all others
    private class DefaultApproverComparator(private val response: TripApproversResponse) : Comparator<TripApprover> {
        override fun compare(o1: TripApprover, o2: TripApprover): Int {
            val o1Default = o1.encodedUid == response.defaultApproverEncodedUid
            val o2Default = o2.encodedUid == response.defaultApproverEncodedUid

            // The arguments are reversed because false sorts before true, so the default comes
            // first: if o1 is the default and o2 is not, compareValues(false, true) is negative
            // and o1 goes first. Two non-defaults compare equal, and the stable sortedWith keeps
            // their response order.
            return compareValues(o2Default, o1Default)
        }
    }

    /**
     * The screen starts in the loading state, before any fetch has begun.
     */
    val loadingVisible = createMutableLiveDataOf(true)
    val searchViewVisible = createMutableLiveDataOf(false)
    val contentVisible = createMutableLiveDataOf(false)
    val explanationVisible = createMutableLiveDataOf(false)
    val explanationTitle = createMutableLiveDataOf("")
    val explanationSubtitle = createMutableLiveDataOf("")

    val approverSelectedEvent = SingleLiveEvent<TripApprover>()
    val adapter = ItemAdapter<ListItem>()

    private val approvers = arrayListOf<TripApprover>()
    private var allResultsFiltered = false

    /**
     * Held in a field so that onCleared can remove the same observer instance.
     */
    private val queryUpdateObserver = Observer<String> { updateList() }

    /**
     * observeForever ignores lifecycles, so this stays active until onCleared. It is not called
     * until a value is first set, and each later set reruns updateList.
     */
    var query = MutableLiveData<String>().apply {
        observeForever(queryUpdateObserver)
    }
    val filteredApprovers = MutableLiveData<List<TripApproverItem>>()

    /**
     * Pixel size passed to the repository for the approvers' profile pictures.
     */
    private val profileImageSize = appContext.resources.getDimensionPixelSize(AppResources.dimen.tripApproverProfilePictureSize)

    private fun clearQuery() {
        allResultsFiltered = false
        // Setting "" triggers updateList through the query observer, which shows every loaded
        // approver again.
        query.value = ""
    }

    private fun showError() {
        allResultsFiltered = false
        explanationTitle.value = getString(AppResources.string.TRIP_APPROVERS_LOADING_ERROR)
        explanationSubtitle.value = getString(AppResources.string.TRY_AGAIN)
        // The search view is hidden because there is no loaded list to search.
        searchViewVisible.value = false
        showExplanation()
    }

    private fun showExplanation() {
        explanationVisible.value = true
        contentVisible.value = false
        loadingVisible.value = false
    }

    private fun showLoading() {
        loadingVisible.value = true
        contentVisible.value = false
        explanationVisible.value = false
    }

    private fun showContent() {
        contentVisible.value = true
        loadingVisible.value = false
        explanationVisible.value = false
    }

    private fun updateList() {
        // An approver matches when its first name, last name or email holds the query, ignoring
        // case. A null query counts as "", which every approver matches.
        val filteredApprovers = approvers.filter { it.isMatchingApprover() }
        if (filteredApprovers.isNotEmpty()) {
            this.filteredApprovers.value = filteredApprovers.map {
                // The lambda receives a value matched against encodedUid and posts the first
                // approver with that uid, or null if none matches.
                TripApproverItem(appContext, it) {
                    approverSelectedEvent.postValue(approvers.firstOrNull {
                        approver -> approver.encodedUid == it
                    })
                }
            }
            showContent()
        } else {
            // This branch also runs when the load returned no approvers at all, so an empty result
            // shows the no-match message with allResultsFiltered set.
            allResultsFiltered = true
            explanationTitle.value = getString(AppResources.string.TRIP_APPROVERS_SEARCH_NO_MATCH)
            explanationSubtitle.value = getString(AppResources.string.TRIP_APPROVERS_SEARCH_CLEAR_QUERY)
            showExplanation()
        }
    }

    fun fetchApprovers() {
        if (deviceIsOnline()) {
            showLoading()

            // Loads on the io scheduler and delivers on main, where the handlers may set LiveData
            // values directly.
            disposables.add(repository.getApprovers(profileImageSize)
                    .subscribeOn(schedulers.io())
                    .observeOn(schedulers.main())
                    .subscribe({
                        handleResult(it)
                    }, {
                        CrashReporter.crashlytics(it)

                        showError()
                    }))
        } else {
            // When offline, the error explanation is shown with the no-internet dialog, so
            // onErrorClick retries the fetch.
            showError()
            showNoInternetDialogCommand.call()
        }
    }

    private fun handleResult(approversResponse: TripApproversResponse) {
        with(approvers) {
            clear()
            // A null approver list counts as empty, and the previous list is always replaced,
            // never merged.
            addAll(approversResponse.approvers.orEmpty().sortedWith(DefaultApproverComparator(approversResponse)))
        }

        // The search view becomes visible only after a successful load.
        searchViewVisible.value = true
        updateList()
    }

    private fun TripApprover.isMatchingApprover(): Boolean {
        // contains with ignoreCase true; a null field is skipped and never matches, while an empty
        // query is contained in any non-null field.
        if (firstName?.contains(query.value ?: "", true) == true) {
            return true
        }

        if (lastName?.contains(query.value ?: "", true) == true) {
            return true
        }

        if (email?.contains(query.value ?: "", true) == true) {
            return true
        }

        return false
    }

    fun onClearClick() {
        clearQuery()
    }

    fun onErrorClick() {
        // After an empty filter the button clears the query; after a load error it fetches again.
        if (allResultsFiltered) {
            clearQuery()
        } else {
            fetchApprovers()
        }
    }

    override fun onCleared() {
        // Cancels any fetch still in flight so its callbacks no longer touch this view model.
        disposables.clear()

        query.removeObserver(queryUpdateObserver)

        super.onCleared()
    }
}

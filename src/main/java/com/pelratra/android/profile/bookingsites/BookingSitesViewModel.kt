/*
 * Loads the user's preferred and avoided booking providers and the full set of selectable
 * providers, keeps them in local lists, and mirrors two of those lists into item adapters.
 * fetchBookingProviders fills the lists and then signals that bookingProvidersSources is ready for
 * autocomplete. Search clicks add a provider to one list locally, rebuild that adapter, then
 * persist the change through the repository. Removals come back as callbacks from the item
 * objects, which persist the removal themselves. All subscriptions, including those the items
 * make, share one CompositeDisposable that is cleared with the view model.
 */
package com.pelratra.android.profile.bookingsites

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.user.models.BookingProvider
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BookingSitesViewModel(
    app: Application,
    private val schedulersProvider: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val userRepository: ProfileRepository
) : ObservableViewModel(app) {

    /**
     * Starts as true so the loading view shows before the first fetch finishes; it is set to false
     * only after a successful fetch.
     */
    val loadingViewVisibility = MutableLiveData<Boolean>(true)
    /**
     * Fired with no payload once bookingProvidersSources is filled, so an observer can rebuild
     * autocomplete suggestions from that public list.
     */
    val updateAutoCompleteBookingProviderAdapterCommand = SingleLiveEvent<Unit>()
    val searchPreferredBookingProviderText = MutableLiveData("")
    val searchAvoidedBookingProviderText = MutableLiveData("")

    val preferredBookingProvidersAdapter = ItemAdapter<PreferredBookingProviderItem>()
    val avoidedBookingProvidersAdapter = ItemAdapter<AvoidedBookingProviderItem>()

    /**
     * Each change to this list or the avoided one is followed by the matching update call, which
     * rebuilds that adapter from the list.
     */
    private val preferredBookingProviders = mutableListOf<BookingProvider>()
    private val avoidedBookingProviders = mutableListOf<BookingProvider>()

    val bookingProvidersSources = mutableListOf<BookingProvider>()

    fun fetchBookingProviders() {
        loadingViewVisibility.postValue(true)
        // zip waits for all three repository Singles; the combiner fills the lists only when every
        // one succeeds, so one failure goes to onError with the lists unchanged.
        val disposable = Single.zip(
            userRepository.preferredBookingProviders,
            userRepository.avoidedBookingProviders,
            userRepository.bookingProvidersSources
        ) { preferred, avoided, bookingProviders ->
            preferredBookingProviders.addAll(preferred)
            avoidedBookingProviders.addAll(avoided)
            bookingProvidersSources.addAll(bookingProviders)
        }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                // Runs on the main scheduler because of observeOn, after the combiner has filled
                // all three lists.
                updatePreferredBookingProvidersAdapter()
                updateAvoidedBookingProvidersAdapter()
                updateAutoCompleteBookingProviderAdapterCommand.call()
                loadingViewVisibility.postValue(false)
            }, { throwable ->
                onError(throwable)
            })
        disposables.add(disposable)
    }

    override fun onCleared() {
        // This also disposes the subscriptions the item objects add, since they are handed this
        // same CompositeDisposable.
        disposables.clear()
        super.onCleared()
    }

    fun onSearchAvoidedBookingProviderClicked(bookingProvider: BookingProvider) {
        // The search text is cleared before the duplicate check, so it empties even when the
        // choice is rejected.
        searchAvoidedBookingProviderText.postValue("")
        hideKeyboardCommand.call()
        // A provider may only be in one of the two lists, and only once
        if (preferredBookingProviders.none { it.id == bookingProvider.id } && avoidedBookingProviders.none { it.id == bookingProvider.id }) {
            // Added and shown locally before the repository call starts; for example, with id 5
            // already preferred, picking id 5 here takes the else branch and shows the error
            // instead.
            avoidedBookingProviders.add(bookingProvider)
            updateAvoidedBookingProvidersAdapter()
            val disposable = userRepository
                .addNewAvoidedBookingProvider(bookingProvider)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, { throwable ->
                    onError(throwable)
                })
            disposables.add(disposable)
        } else {
            showExpectedErrorDialogCommand.postValue(R.string.ALREADY_ADDED_THIS_BRAND_ERROR)
        }
    }

    fun onSearchPreferredBookingProviderClicked(bookingProvider: BookingProvider) {
        searchPreferredBookingProviderText.postValue("")
        hideKeyboardCommand.call()
        // A provider may only be in one of the two lists, and only once
        if (preferredBookingProviders.none { it.id == bookingProvider.id } && avoidedBookingProviders.none { it.id == bookingProvider.id }) {
            preferredBookingProviders.add(bookingProvider)
            updatePreferredBookingProvidersAdapter()
            val disposable = userRepository
                .addNewPreferredBookingProvider(bookingProvider)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(RxUtils.RX3_DO_NOTHING, { throwable ->
                    onError(throwable)
                })
            disposables.add(disposable)
        } else {
            showExpectedErrorDialogCommand.postValue(R.string.ALREADY_ADDED_THIS_BRAND_ERROR)
        }
    }

    private fun updatePreferredBookingProvidersAdapter() {
        // Builds a new item for every provider on each call, giving each one the shared scheduler,
        // disposables and repository plus the removal and error callbacks it invokes.
        preferredBookingProvidersAdapter.updateItems(preferredBookingProviders.map { item -> PreferredBookingProviderItem(item, schedulersProvider, disposables, userRepository, ::onPreferredBookingProviderRemoved, ::onError) })
    }

    private fun updateAvoidedBookingProvidersAdapter() {
        avoidedBookingProvidersAdapter.updateItems(avoidedBookingProviders.map { item -> AvoidedBookingProviderItem(item, schedulersProvider, disposables, userRepository, ::onRemoveAvoidedBookingProviderClicked, ::onError) })
    }

    private fun onPreferredBookingProviderRemoved(bookingProvider: BookingProvider) {
        // Filtering by id and refilling keeps the same list instance; removing id 2 from ids [1,
        // 2, 3] leaves [1, 3].
        val remaining = preferredBookingProviders.filter { bookingProvider.id != it.id }
        preferredBookingProviders.clear()
        preferredBookingProviders.addAll(remaining)
        updatePreferredBookingProvidersAdapter()
    }

    /**
     * Passed to each AvoidedBookingProviderItem as its removal callback; it handles the avoided
     * list the same way the preferred handler does.
     */
    private fun onRemoveAvoidedBookingProviderClicked(bookingProvider: BookingProvider) {
        val remaining = avoidedBookingProviders.filter { bookingProvider.id != it.id }
        avoidedBookingProviders.clear()
        avoidedBookingProviders.addAll(remaining)
        updateAvoidedBookingProvidersAdapter()
    }
}

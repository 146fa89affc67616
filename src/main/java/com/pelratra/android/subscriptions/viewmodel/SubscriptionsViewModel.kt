/*
 * Backs a screen of subscription rows. It fetches, updates or clears subscriptions through the
 * repository, turns each returned list into row view models, and exposes them through LiveData
 * along with the loading and unsubscribe-all visibility. Each server call runs on the io scheduler
 * and goes through subscriptionsToViewModels, which filters the list, groups the personal and
 * abandon children under their all rows, and orders the rows. A call then ends either in
 * handleListUpdated on the main scheduler or, on failure, in a crash report plus an error dialog
 * command. Every row carries toggleAction and childToggleAction, so flipping a switch sends the
 * changed email flag to the server and the returned list replaces the whole screen.
 * handleListUpdated keeps its own copy of the rows, which SubscriptionItemDecoration reads to
 * decide which rows get top spacing.
 */
package com.pelratra.android.subscriptions.viewmodel

import android.app.Application
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemAnimator
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.recycler.BindingViewHolder
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.subscriptions.SubscriptionListItem
import com.pelratra.android.subscriptions.api.SubscriptionRepository
import com.pelratra.android.subscriptions.model.Subscription
import com.pelratra.android.subscriptions.model.SubscriptionServerState
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Only loadSubscriptions checks loginController; the toggle, update and unsubscribe calls go to
 * the repository without a sign-in check.
 */
class SubscriptionsViewModel(app: Application, private val repository: SubscriptionRepository, private val loginController: LoginController,
                             private val schedulersProvider: SchedulersProvider
) : ObservableViewModel(app) {

    /**
     * Holds the last list given to handleListUpdated; SubscriptionItemDecoration finds rows in it
     * by indexOf, so it must change together with the LiveData post.
     */
    private val subscriptionsViewModel = mutableListOf<SubscriptionListItem>()

    val subscriptionsLiveData: MutableLiveData<List<ListItem>> = createMutableLiveDataOf(listOf())
    val listItemDecoration: MutableLiveData<ItemDecoration> = createMutableLiveDataOf(SubscriptionItemDecoration())
    /**
     * Set to VISIBLE when loadSubscriptions starts, and back to GONE in handleListUpdated or in
     * the load error path.
     */
    val loadingViewVisibility: MutableLiveData<Int> = createMutableLiveDataOf(View.GONE)
    /**
     * Set by updateUnsubscribeAllButtonVisibility after each successful server result.
     */
    val unsubscribeAllViewVisibility: MutableLiveData<Int> = createMutableLiveDataOf(View.GONE)

    private var itemAnimator: ItemAnimator? = null

    private val disposables = CompositeDisposable()

    /**
     * Read once at construction and used as both the top offset and the top padding of spaced
     * rows.
     */
    private val gapSmall: Int = app.resources.getDimensionPixelSize(R.dimen.gap_small)

    /**
     * Given to every row view model, which calls it with its own subscription, its children (empty
     * for plain rows) and the new switch state.
     */
    private val toggleAction: (Subscription, List<Subscription>?, Boolean) -> Unit = { item: Subscription, childSubscriptions: List<Subscription>?, isChecked: Boolean ->
        toggleSubscription(item, childSubscriptions, isChecked)
    }

    /**
     * Given to every row, so a child switch under an all row updates just that child.
     */
    private val childToggleAction: (Subscription, Boolean) -> Unit = { childsubscription: Subscription, isChecked: Boolean ->
        toggleChildSubscription(childsubscription, isChecked)
    }

    /**
     * True for the six grouped child keys plus justintime and refund; any other key, null
     * included, returns false, so for example "personalall" is kept.
     */
    private fun checkSubscriptionKey(key: String?): Boolean {
        return when (key) {
            "personalflight", "personalhotel", "personalcar", "abandonflight", "abandonhotel",
            "abandoncar", "justintime", "refund" -> true
            else -> false
        }
    }

    /**
     * Filters the list of subscriptions before they are mapped to SubscriptionViewModels.
     * This drops the subscriptions grouped by flight, hotel or car as well as the justintime and refund ones
     * @return the list of SubscriptionViewModels with those subscriptions removed
     */
    private fun filterViewModelList(subscriptionList: List<Subscription>): List<SubscriptionViewModel> {
        // Rows whose key matches the regex anywhere move after the rest, because false sorts
        // before true and sortedBy is stable. Positions come from mapIndexed after the sort, so
        // keys [personalall, x, abandonall] give x 0, personalall 1 and abandonall 2.
        return subscriptionList.filter {
            checkSubscriptionKey(it.key).not()
        }.sortedBy { """(abandon|personal)+""".toRegex().containsMatchIn(it.key.orEmpty()) }.mapIndexed { index, subscription ->
            subscriptionToViewModel(subscription, listOf(), index)
        }.toList()
    }

    /**
    * Called after the list is loaded or updated on the server
    * @param items the list being posted to the live data
    */
    private fun handleListUpdated(items: List<SubscriptionListItem>) {
        // The list is refilled before posting, so the decoration, which runs when the posted rows
        // are laid out, finds the new rows.
        subscriptionsViewModel.clear()
        subscriptionsViewModel.addAll(items)
        // postValue delivers the list to observers on the main thread later, not during this call.
        subscriptionsLiveData.postValue(items)
        loadingViewVisibility.postValue(View.GONE)
    }

    /**
     * Sets up the personalAll/abandonAll items from the params as child subscriptions.
     * @param viewModelList the list to add the new subscription view model to
     * @param index the index of personalAll/abandonAll to add the new viewModel at
     * @param itemFlight contains information about whether the flight is selected
     * @param itemHotel contains information about whether the hotel is selected
     * @param itemCar  contains information about whether the car is selected
     */
    private fun setupItemAll(viewModelList: MutableList<SubscriptionViewModel>, index: Int, itemFlight: Subscription?, itemHotel: Subscription?, itemCar: Subscription?) {
        // Replaces the row in place with one built from the same subscription plus its non-null
        // children. For example, if only personalflight and personalcar came back, the personalall
        // row gets [flight, car] and keeps its index as its position.
        val allSubscription = viewModelList.removeAt(index)
        val childList = listOfNotNull(itemFlight, itemHotel, itemCar)
        viewModelList.add(index, subscriptionToViewModel(allSubscription.subscription, childList, index))
    }

    private fun setupViewModelList(subscriptionList: List<Subscription>): MutableList<SubscriptionViewModel> {
        // Children are looked up in the unfiltered list because filterViewModelList drops these
        // keys; find gives null for an absent key, and listOfNotNull in setupItemAll leaves it
        // out.
        val itemFlightPersonal = subscriptionList.find { it.key == "personalflight" }
        val itemHotelPersonal = subscriptionList.find { it.key == "personalhotel" }
        val itemCarPersonal = subscriptionList.find { it.key == "personalcar" }

        val itemFlightAbandon = subscriptionList.find { it.key == "abandonflight" }
        val itemHotelAbandon = subscriptionList.find { it.key == "abandonhotel" }
        val itemCarAbandon = subscriptionList.find { it.key == "abandoncar" }

        val itemsViewModelList = filterViewModelList(subscriptionList).toMutableList()

        // These indexes are taken after filtering, so they point into the filtered list. The
        // positions given to the view models here already follow the final row order.
        val indexPersonalAll = itemsViewModelList.indexOfFirst { it.key == "personalall" }
        val indexAbandonAll = itemsViewModelList.indexOfFirst { it.key == "abandonall" }

        // indexOfFirst returns -1 when no all row came back, such as for the empty signed-out
        // list, and then nothing is grouped.
        if (indexPersonalAll >= 0) {
            setupItemAll(itemsViewModelList, indexPersonalAll, itemFlightPersonal, itemHotelPersonal, itemCarPersonal)
        }

        if (indexAbandonAll >= 0) {
            setupItemAll(itemsViewModelList, indexAbandonAll, itemFlightAbandon, itemHotelAbandon, itemCarAbandon)
        }
        return itemsViewModelList
    }

    /**
     * Uses the same regex test as filterViewModelList; MutableList.sortWith is stable, so a list
     * already ordered by that test keeps its order and row positions.
     */
    private fun sortViewModelList(viewModelList: MutableList<SubscriptionViewModel>) {
        val regex = """(abandon|personal)+""".toRegex()
        if (viewModelList.size > 1) {
            viewModelList.sortWith(SubscriptionComparator(regex))
        }
    }

    private fun subscriptionToViewModel(subscription: Subscription, childSubscription: List<Subscription>, position: Int): SubscriptionViewModel {
        return SubscriptionViewModel(subscription, childSubscription, toggleAction, childToggleAction, position)
    }

    /**
     * Runs inside each chain's map step, so on the io thread; grouping needs the filtered list,
     * and sorting comes last.
     */
    private fun subscriptionsToViewModels(subscriptions: List<Subscription>): List<SubscriptionViewModel> {
        val itemsViewModelList = setupViewModelList(subscriptions)
        sortViewModelList(itemsViewModelList)
        return itemsViewModelList
    }

    private fun toggleChildSubscription(childSubscription: Subscription, isChecked: Boolean) {
        // toggleSubscription is called with null children, so only this one subscription is sent.
        val updatedChildSubscription = childSubscription.update(email = isChecked)
        toggleSubscription(updatedChildSubscription, null, isChecked)
    }

    private fun toggleSubscription(subscription: Subscription, childSubscriptions: List<Subscription>?, isChecked: Boolean) {
        // The parent and all its children get the same email flag and go to the server in one
        // request, parent first; the server's answer rebuilds the whole list.
        val updatedSubscription = subscription.update(email = isChecked)
        val updatedChildSubscriptions = childSubscriptions?.map { it.update(email = isChecked) }

        val listToPost = mutableListOf(updatedSubscription)
        if (updatedChildSubscriptions != null && updatedChildSubscriptions.isNotEmpty()) {
            listToPost.addAll(updatedChildSubscriptions)
        }

        // doOnSuccess runs upstream of observeOn, so on the io thread, which is why the visibility
        // uses postValue; the error handler runs on main and sets the command value directly.
        repository.updateSubscriptions(SubscriptionServerState(false, listToPost))
            .map(this@SubscriptionsViewModel::subscriptionsToViewModels)
            .doOnSuccess { viewModels -> updateUnsubscribeAllButtonVisibility(viewModels) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(this@SubscriptionsViewModel::handleListUpdated) {
                CrashReporter.crashlytics(it)
                showExpectedErrorDialogCommand.value = R.string.PREFERENCES_NOTIFICATIONS_AND_EMAIL_ERROR
            }
    }

    private fun updateUnsubscribeAllButtonVisibility(viewModels: List<SubscriptionViewModel>) {
        // any is false for an empty list, so an empty or signed-out result hides the button.
        unsubscribeAllViewVisibility.postValue(if (viewModels.any { it.toggled }) View.VISIBLE else View.GONE)
    }

    fun getItemAnimator(): ItemAnimator? {
        return itemAnimator
    }

    /**
     * Disposing the composite stops a pending loadSubscriptions request from delivering into this
     * model once it is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun loadSubscriptions() {
        loadingViewVisibility.postValue(View.VISIBLE)
        // A signed-out user gets an empty list without a server call; it still runs through the
        // mapping and posts an empty screen.
        val getSubscriptionRequest = if (loginController.isUserSignedIn) {
            repository.getSubscriptions()
        } else {
            Single.just(listOf())
        }

        disposables.add(getSubscriptionRequest
            .map(this@SubscriptionsViewModel::subscriptionsToViewModels)
            .doOnSuccess { viewModels -> updateUnsubscribeAllButtonVisibility(viewModels) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(this@SubscriptionsViewModel::handleListUpdated) {
                // handleListUpdated is not reached on error, so the loading view is hidden here.
                loadingViewVisibility.postValue(View.GONE)
                CrashReporter.crashlytics(it)
                showExpectedErrorDialogCommand.value = R.string.PREFERENCES_NOTIFICATIONS_AND_EMAIL_ERROR
            })
    }

    fun unsubscribeAllSubscriptions() {
        // The list the repository returns replaces the screen the same way a load does, and the
        // button visibility follows the new toggled states.
        repository.unsubscribeFromAll()
            .map(this@SubscriptionsViewModel::subscriptionsToViewModels)
            .doOnSuccess { viewModels -> updateUnsubscribeAllButtonVisibility(viewModels) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(this@SubscriptionsViewModel::handleListUpdated) {
                CrashReporter.crashlytics(it)
                showExpectedErrorDialogCommand.value = R.string.PREFERENCES_NOTIFICATIONS_AND_EMAIL_ERROR
            }
    }

    fun updateSubscription(subscription: Subscription) {
        // Sends the given subscription alone and as it is, unlike toggleSubscription, which first
        // sets its email flag.
        repository.updateSubscriptions(SubscriptionServerState(false, mutableListOf(subscription)))
            .map(this@SubscriptionsViewModel::subscriptionsToViewModels)
            .doOnSuccess { viewModels -> updateUnsubscribeAllButtonVisibility(viewModels) }
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe(this@SubscriptionsViewModel::handleListUpdated) {
                CrashReporter.crashlytics(it)
                showExpectedErrorDialogCommand.value = R.string.PREFERENCES_NOTIFICATIONS_AND_EMAIL_ERROR
            }
    }

    /**
     * An inner class, so it can read subscriptionsViewModel and gapSmall of this view model.
     */
    inner class SubscriptionItemDecoration : ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Resets whatever the base call set, so rows that don't qualify get no offset.
            outRect.setEmpty()

            if (view.getTag(BindingViewHolder.MODEL_TAG) is SubscriptionViewModel) {
                val viewModel = view.getTag(BindingViewHolder.MODEL_TAG) as SubscriptionViewModel
                // indexOf compares with equals against the last posted list and gives -1 for a row
                // not in it, so such a row gets no first-row spacing.
                val index = subscriptionsViewModel.indexOf(viewModel)

                //  This is to give the first row and the personalAll/abandonAll rows a margin top, while their child rows get none
                if (index == 0 || viewModel.key == "personalall" || viewModel.key == "abandonall") {
                    outRect.top = gapSmall
                    view.setPadding(view.paddingLeft, gapSmall, view.paddingRight, view.paddingBottom)
                }
            }
        }
    }

    /**
     * Custom comparator that moves all SubscriptionViewModels whose key contains
     * personal or abandon behind the other ones
     */
    class SubscriptionComparator<T>(private val regex: Regex) : Comparator<T> {
        /**
         * compareValues compares the sentinel Ints instead of subtracting them, so MAX_VALUE and
         * MIN_VALUE cannot overflow. Matching keys rank after non-matching ones, and equal ranks
         * return 0. A null key counts as no match, and an element that isn't a
         * SubscriptionViewModel throws ClassCastException at the cast.
         */
        override fun compare(a: T, b: T) = compareValues(
            if (regex.containsMatchIn((a as SubscriptionViewModel).key.orEmpty())) Int.MAX_VALUE else Int.MIN_VALUE,
            if (regex.containsMatchIn((b as SubscriptionViewModel).key.orEmpty())) Int.MAX_VALUE else Int.MIN_VALUE
        )
    }
}

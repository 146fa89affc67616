/*
 * Backs the hotel-chain preferences screen. It loads the user's preferred, avoided and suggested
 * chains from ProfileRepository in one zipped request and keeps them in three local lists, each
 * mirrored into its own ItemAdapter. Every change first edits a local list and then rebuilds the
 * matching adapter from the whole list. Search clicks launch a Smarty search activity, and its
 * result comes back through onActivityResult to become a new preferred or avoided chain.
 * Repository calls run on the io scheduler and are observed on main, and all subscriptions,
 * including those from the list items, go into the one shared CompositeDisposable that onCleared
 * clears.
 */
package com.pelratra.android.profile.hotelchains

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelratra.android.appbase.ObservableViewModel
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.user.models.HotelChain
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.RxUtils
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartyResultUtils
import com.pelratra.android.smarty.model.SmartyHotelChain
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.core.Single

class HotelChainsViewModel(
    app: Application,
    private val schedulersProvider: SchedulersProvider,
    private val disposables: CompositeDisposable,
    private val userRepository: ProfileRepository,
    appConfig: AppConfig,
    private val vestigoSmartyBundle: AppBaseDeviceInfo
) : ObservableViewModel(app) {

    /**
     * Starts true so the loading view shows until fetchHotelChains succeeds; the suggestions
     * section starts hidden until a rebuild finds a non-empty list.
     */
    val loadingViewVisibility = MutableLiveData<Boolean>(true)
    val suggestedHotelChainsVisibility = MutableLiveData<Boolean>(false)

    /**
     * Resolved once at construction, where the feature flag picks between the property and the
     * hotel wording.
     */
    val preferredHotelChainsText = app.getString(if (appConfig.Feature_Stay_Renaming()) R.string.SEARCH_PROPERTY_CHAINS else R.string.SEARCH_HOTEL_CHAINS)

    val preferredHotelChainsAdapter = ItemAdapter<PreferredHotelChainItem>()
    val suggestedHotelChainsAdapter = ItemAdapter<SuggestedHotelChainItem>()
    val avoidedHotelChainsAdapter = ItemAdapter<AvoidedHotelChainItemViewModel>()

    /**
     * Local copies that drive the adapters; the update methods always rebuild adapter items from
     * these lists rather than patching the adapters.
     */
    private val preferredHotelChains = mutableListOf<HotelChain>()
    private val suggestedHotelChains = mutableListOf<HotelChain>()
    private val avoidedHotelChains = mutableListOf<HotelChain>()

    private fun addNewAvoidedHotelChain(hotelChain: HotelChain) {
        // The repository write and the local update are independent: the local lists and adapters
        // change at once without waiting for the call, and a failure reaches only onError. The id
        // must be non-null, because !! throws before anything is sent.
        disposables.add(
            userRepository.addNewAvoidedHotelChain(hotelChain.id!!)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    RxUtils.RX3_DO_NOTHING,
                    Consumer<Throwable> { onError(it) }
                )
        )
        onNewAvoidedHotelChainAdded(hotelChain)
    }

    /**
     * Same pattern as addNewAvoidedHotelChain, reached both from Smarty results and from taps on
     * suggested items.
     */
    private fun addNewPreferredHotelChain(hotelChain: HotelChain) {
        disposables.add(
            userRepository.addNewPreferredHotelChain(hotelChain.id!!)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    RxUtils.RX3_DO_NOTHING,
                    Consumer<Throwable> { onError(it) }
                )
        )
        onNewPreferredHotelChainAdded(hotelChain)
    }

    /**
     * requestCode is an integer resource id, not the code itself: getInteger resolves it, and
     * onActivityResult compares against the same resolved values. With a null activity, nothing is
     * started.
     */
    private fun launchSmartyActivity(activity: NavigationDrawerActivity?, requestCode: Int) {
        val smartyIntent = SmartyIntentBuilder(activity)
            .setSmartyKind(SmartyKind.HOTEL_CHAINS)
            .setVestigoDataBundle(vestigoSmartyBundle.fromProfileDestination())
            .build()
        activity?.startActivityForResult(smartyIntent, getInteger(requestCode))
    }

    private fun onAvoidedHotelChainRemoved(hotelChain: HotelChain) {
        // Removal goes by id, so every entry with that id is dropped; the list is refilled in
        // place, so the same MutableList stays referenced.
        val remaining = avoidedHotelChains.filterNot { it.id == hotelChain.id }
        avoidedHotelChains.clear()
        avoidedHotelChains.addAll(remaining)
        updateAvoidedHotelChainsAdapter()
    }

    private fun onNewAvoidedHotelChainAdded(hotelChain: HotelChain) {
        // A chain added as avoided leaves the suggestions. For example, suggestions [A, B] plus
        // avoiding B gives suggestions [A], with B appended to the avoided list; the preferred
        // path below does the same.
        val remaining = suggestedHotelChains.filterNot { it.id == hotelChain.id }
        suggestedHotelChains.clear()
        suggestedHotelChains.addAll(remaining)

        avoidedHotelChains.add(hotelChain)

        updateSuggestedHotelChainsAdapter()
        updateAvoidedHotelChainsAdapter()
    }

    private fun onNewPreferredHotelChainAdded(hotelChain: HotelChain) {
        val remaining = suggestedHotelChains.filterNot { it.id == hotelChain.id }
        suggestedHotelChains.clear()
        suggestedHotelChains.addAll(remaining)

        preferredHotelChains.add(hotelChain)

        updatePreferredHotelChainsAdapter()
        updateSuggestedHotelChainsAdapter()
    }

    private fun onPreferredHotelChainRemoved(hotelChain: HotelChain) {
        val remaining = preferredHotelChains.filterNot { it.id == hotelChain.id }
        preferredHotelChains.clear()
        preferredHotelChains.addAll(remaining)

        updatePreferredHotelChainsAdapter()
    }

    /**
     * Each item gets the repository, the schedulers and the shared disposables so it can send its
     * own removal, with onAvoidedHotelChainRemoved as the callback that updates the local list.
     */
    private fun updateAvoidedHotelChainsAdapter() {
        val adapterItems = avoidedHotelChains
            .map { hotelChain ->
                AvoidedHotelChainItemViewModel(
                    hotelChain,
                    schedulersProvider,
                    disposables,
                    userRepository,
                    ::onAvoidedHotelChainRemoved,
                    ::onError
                )
            }
        avoidedHotelChainsAdapter.updateItems(adapterItems)
    }

    private fun updatePreferredHotelChainsAdapter() {
        val adapterItems = preferredHotelChains
            .map { hotelChain ->
                PreferredHotelChainItem(
                    hotelChain,
                    schedulersProvider,
                    disposables,
                    userRepository,
                    ::onPreferredHotelChainRemoved,
                    ::onError
                )
            }
        preferredHotelChainsAdapter.updateItems(adapterItems)
    }

    private fun updateSuggestedHotelChainsAdapter() {
        val adapterItems = suggestedHotelChains
            .map { hotelChain ->
                SuggestedHotelChainItem(hotelChain, ::addNewPreferredHotelChain)
            }
        suggestedHotelChainsAdapter.updateItems(adapterItems)
        // Hides the suggestions section once the last suggestion has been taken.
        suggestedHotelChainsVisibility.postValue(suggestedHotelChains.isNotEmpty())
    }

    fun avoidHotelChainsSearchViewClick(view: View) {
        // The view's context is cast to NavigationDrawerActivity, and the result is passed on as
        // nullable to launchSmartyActivity.
        val ndActivity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        launchSmartyActivity(ndActivity, R.integer.REQUEST_SEARCH_AVOIDED_HOTEL_CHAINS)
    }

    fun fetchHotelChains() {
        loadingViewVisibility.postValue(true)

        // zip waits for all three repository Singles. If any of them fails, the combiner does not
        // run and only onError is called, so the loading view stays visible.
        disposables.addAll(
            Single.zip(
                userRepository.preferredHotelChains,
                userRepository.avoidedHotelChains,
                userRepository.suggestedHotelChains,
                Function3<List<HotelChain>, List<HotelChain>, List<HotelChain>, Unit> { preferredHotelChains, avoidedHotelChains, suggestedHotelChains ->
                    this.preferredHotelChains.addAll(preferredHotelChains)
                    this.avoidedHotelChains.addAll(avoidedHotelChains)
                    this.suggestedHotelChains.addAll(suggestedHotelChains)
                }
            )
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(
                    Consumer<Unit> {
                        // Adapters are rebuilt only after all three lists are filled, on the main
                        // scheduler.
                        updatePreferredHotelChainsAdapter()
                        updateSuggestedHotelChainsAdapter()
                        updateAvoidedHotelChainsAdapter()
                        loadingViewVisibility.postValue(false)
                    },
                    Consumer<Throwable> { onError(it) }
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val smartyItem = SmartyResultUtils.getSmartyItem(data)

            // The bid of the Smarty result serves as the chain id in both the duplicate check and
            // the new HotelChain.
            if (smartyItem != null && smartyItem is SmartyHotelChain) {
                // A chain already in either list is rejected: if bid matches a preferred or
                // avoided id, an error dialog is posted and nothing is added or sent.
                if (preferredHotelChains.any { it.id == smartyItem.bid } ||
                        avoidedHotelChains.any { it.id == smartyItem.bid }) {
                    showExpectedErrorDialogCommand.postValue(R.string.ALREADY_ADDED_THIS_BRAND_ERROR)
                    return
                }

                // A request code other than the two resolved search codes falls through with no
                // effect.
                when (requestCode) {
                    getInteger(R.integer.REQUEST_SEARCH_PREFERRED_HOTEL_CHAINS) -> {
                        // Add result from smarty search as a new preferred hotel chain
                        addNewPreferredHotelChain(HotelChain(smartyItem.bid, smartyItem.localizedDisplayName))
                    }
                    getInteger(R.integer.REQUEST_SEARCH_AVOIDED_HOTEL_CHAINS) -> {
                        // Add result from smarty search as a new avoided hotel chain
                        addNewAvoidedHotelChain(HotelChain(smartyItem.bid, smartyItem.localizedDisplayName))
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Clearing disposes every pending repository call, including those started by the list
        // items, because they share this container.
        disposables.clear()
        super.onCleared()
    }

    fun preferredHotelChainsSearchViewClick(view: View) {
        val ndActivity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        launchSmartyActivity(ndActivity, R.integer.REQUEST_SEARCH_PREFERRED_HOTEL_CHAINS)
    }
}

/*
 * Backs a screen that lists the account's travelers. On creation it fetches the travelers and the
 * reward programs together, keeps the programs in a map, and turns each traveler into a list item
 * with an initial, a formatted name, an email and a preferred flag. LiveData flags derived from
 * the loading flag and the item list switch the screen between the loading, empty-state and list
 * views. A result from the edit screen either triggers a full refetch or replaces one traveler in
 * place. A confirmed delete removes the traveler locally once the service call succeeds.
 */
package com.pelratra.android.profile.travelers

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.FlavorChecker
import com.pelratra.android.account.traveler.TravelerEditActivity
import com.pelratra.android.account.traveler.model.RewardProgram
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.core.util.StringUtils
import com.pelratra.android.profile.api.ProfileSettingsService
import com.pelratra.android.profile.api.TravelersCacheService
import com.pelratra.android.profile.travelers.items.TravelerListItem
import com.pelratra.android.swoodoo.R
import com.pelratra.android.trips.models.AccountTraveler
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Locale

class TravelersViewModel(
    app: Application,
    private val disposables: CompositeDisposable,
    private val schedulersProvider: SchedulersProvider,
    private val travelersRetrofitService: ProfileSettingsService,
    private val rewardProgramsService: TravelersCacheService,
    private val i18NUtils: LocalizedStrings,
    buildConfigHelper: FlavorChecker
) : BaseViewModel(app) {

    val adapterItems = MutableLiveData<List<TravelerListItem>>(mutableListOf())
    val loadingViewVisible = MutableLiveData(true)
    /**
     * Recomputed only when loadingViewVisible changes, reading adapterItems at that moment. For
     * this reason handleTravelerList sets the items before it clears the loading flag.
     */
    val emptyStateViewsVisible: LiveData<Boolean> = loadingViewVisible.map {
        !it && adapterItems.value.isNullOrEmpty()
    }
    val travelerListVisible: LiveData<Boolean> = adapterItems.map {
        !it.isNullOrEmpty()
    }
    val travelerListDescriptionVisible: LiveData<Boolean> = travelerListVisible.map {
        it
    }
    /**
     * Both values depend only on the flavor and are fixed when the view model is built.
     */
    val emptyStateImage: Int = if (buildConfigHelper.isKayak) R.drawable.ic_family else R.drawable.ic_user_multi
    val emptyStateImageVerticalBias: Float = if (buildConfigHelper.isKayak) VERTICAL_BIAS_KAYAK else VERTICAL_BIAS_WHITELABEL
    private val travelerList = mutableListOf<AccountTraveler>()
    private val rewardProgramsMap = mutableMapOf<String, RewardProgram>()

    companion object {
        const val VERTICAL_BIAS_KAYAK = 0.2f
        const val VERTICAL_BIAS_WHITELABEL = 0.4f
    }

    init {
        fetchTravelerList()
    }

    /**
     * The map is replaced only on success. If the call fails, the old entries stay and the zipped
     * fetch fails as a whole.
     */
    private fun createFetchRewardMapSingle(): Single<Map<String, RewardProgram>> {
        return rewardProgramsService.loyaltyList()
            .doOnSuccess { newRewardProgramsMap ->
                rewardProgramsMap.clear()
                rewardProgramsMap.putAll(newRewardProgramsMap)
            }
    }

    /**
     * zipWith emits only after both calls succeed. If either call fails, onError runs and the list
     * is left unchanged.
     */
    private fun fetchTravelerList() {
        // The reward programs map is filled as a side effect; only the travelers are passed on
        disposables.add(travelersRetrofitService.fetchTravelers()
            .zipWith(createFetchRewardMapSingle(), BiFunction { travelers, _ ->
                travelers
            })
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSubscribe {
                // The loading view shows only while no items exist, so a refetch after an edit
                // keeps the current list visible.
                loadingViewVisible.value = adapterItems.value?.isEmpty()
            }
            .subscribe({ updatedTravelerList ->
                handleTravelerList(updatedTravelerList)
            }, { throwable ->
                onError(throwable)
            }))
    }

    /**
     * Rebuilds every item from scratch. For example, a traveler with an empty middle name uses the
     * two-part name format with first and last name. Otherwise the three-part format is used. The
     * initial is the first character of the first name, uppercased in the default locale.
     */
    private fun handleTravelerList(updatedTravelerList: List<AccountTraveler>) {
        travelerList.clear()
        travelerList.addAll(updatedTravelerList)
        val newAdapterItems = travelerList.map {
            val firstName = it.firstName
            val middleName = it.middleName
            val lastName = it.lastName
            val displayedName = if (StringUtils.isEmpty(middleName)) {
                i18NUtils.getString(R.string.ACCOUNT_TRAVELERS_DISPLAYED_NAME_FORMAT, firstName, lastName)
            } else {
                i18NUtils.getString(R.string.ACCOUNT_TRAVELERS_DISPLAYED_NAME_WITH_MIDDLENAME_FORMAT, firstName, middleName, lastName)
            }
            TravelerListItem(it.firstName.substring(0, 1).uppercase(Locale.getDefault()), displayedName, it.emailAddress, it.isPreferredTraveler, it)
        }.toMutableList()
        adapterItems.value = newAdapterItems
        loadingViewVisible.value = false
    }

    /**
     * Replaces the entry whose travelerId matches. A copy is passed on because handleTravelerList
     * clears travelerList before adding. Passing the same list would empty it.
     */
    private fun updateTraveler(updatedTraveler: AccountTraveler) {
        val updatedTravelerIndex = travelerList.indexOfFirst { updatedTraveler.travelerId == it.travelerId }
        travelerList[updatedTravelerIndex] = updatedTraveler
        handleTravelerList(travelerList.toList())
    }

    /**
     * The request code routes the result to the refetch branch of onActivityResult. The create
     * intent is told whether this would be the first traveler.
     */
    fun addTravelerClick(view: View) {
        val navigationDrawerActivity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        navigationDrawerActivity?.startActivityForResult(TravelerEditActivity.buildCreateIntent(navigationDrawerActivity, travelerList.isEmpty()), getInteger(R.integer.REQUEST_TRAVELER_UPDATE))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not OK, have no data, or lack the traveler extra are ignored.
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("TravelersActivity.TRAVELER_EXTRA")) {
            return
        }
        val traveler = data.getParcelableExtra<AccountTraveler>("TravelersActivity.TRAVELER_EXTRA")
        // An update request refetches everything from the service. A reward request replaces only
        // the returned traveler, and only if it could be read.
        if (requestCode == getInteger(R.integer.REQUEST_TRAVELER_UPDATE)) {
            fetchTravelerList()
        } else if (requestCode == getInteger(R.integer.REQUEST_TRAVELER_CREATE_REWARD) && traveler != null) {
            updateTraveler(traveler)
        }
    }

    /**
     * Disposes any fetch or delete still in flight, so that no callback touches LiveData after the
     * view model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun onDeleteTravelerConfirmed(traveler: AccountTraveler) {
        disposables.add(travelersRetrofitService.delete(traveler.travelerId)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                // The list is updated locally without a refetch. filter builds a new list, so the
                // clear inside handleTravelerList cannot empty it.
                handleTravelerList(travelerList.filter { it.travelerId != traveler.travelerId })
            }, {
                onError(it)
            }))
    }
}

/*
 * Backs a profile screen where a user sets a home airport and manages a list of secondary
 * airports, with suggested airports offered as one-tap additions. refreshPage loads suggested and
 * secondary airports together from ProfileRepository and copies them into two local lists, and the
 * two ItemAdapters are rebuilt from those lists; it runs on construction and on every user-type
 * emission. Adding or removing an airport calls the repository on the io scheduler, and only on
 * success does it edit the local list and redraw on the main scheduler. The airport pickers are
 * started with startActivityForResult, and onActivityResult routes each result by request code.
 * Every subscription goes into the shared CompositeDisposable, which is disposed in onCleared.
 */
package com.pelratra.android.profile.airports

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.ui.binding.ItemAdapter
import com.pelratra.android.common.view.NavigationDrawerActivity
import com.pelratra.android.core.account.AccountPreferencesLiveEvent
import com.pelratra.android.core.account.UserTypeLiveEvent
import com.pelratra.android.core.user.models.Airport
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.SmartyResultUtils
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.TrackingEvents2
import app.rx.SchedulersProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import org.koin.java.KoinJavaComponent
import java.util.concurrent.CopyOnWriteArrayList

class AirportsViewModel(
    app: Application,
    private val disposables: CompositeDisposable,
    private val schedulersProvider: SchedulersProvider,
    private val userRepository: ProfileRepository,
    private val i18NUtils: LocalizedStrings,
    userLiveData: UserTypeLiveEvent,
    accountPreferencesLiveEvent: AccountPreferencesLiveEvent,
    ): BaseViewModel(app) {
    // use loading boolean to show progress on initial load
    val loadingViewVisibility = MutableLiveData(false)

    /**
     * Reads the repository, not the emitted value, on each account-preferences emission. It shows
     * "code, city" only when both are present and otherwise falls back to the add prompt.
     */
    val homeAirportText: LiveData<String> = accountPreferencesLiveEvent.map {
        if (userRepository.homeAirportCode.isNotBlank() && !userRepository.homeAirportCity.isNullOrBlank()) {
            i18NUtils.getString(R.string.ADD_AIRPORTS_AIRPORT_CODE_AIRPORT_CITY, userRepository.homeAirportCode, userRepository.homeAirportCity)
        } else {
            getString(R.string.ADD_HOME_AIRPORT)
        }
    }

    /**
     * Uses the same condition as homeAirportText, so the plus icon shows exactly when the add
     * prompt does and is cleared to null once a home airport is set.
     */
    val homeAirportDrawableStart: LiveData<Int?> = accountPreferencesLiveEvent.map {
        if (userRepository.homeAirportCode.isNotBlank() && !userRepository.homeAirportCity.isNullOrBlank()) {
            null
        } else {
            R.drawable.ic_plus_elevation_app_content
        }
    }


    //region Secondary Airports
    val secondaryAirportsAdapter = ItemAdapter<SecondaryAirportItem>()
    /**
     * Local copy of the user's secondary airports, refilled by refreshPage and edited after
     * successful add or delete calls. It is also the source for the duplicate check in
     * onActivityResult. A CopyOnWriteArrayList lets adapter rebuilds iterate a snapshot while the
     * io-thread zip combiner clears and refills it.
     */
    private var secondaryAirports: MutableList<Airport> = CopyOnWriteArrayList()
    //endregion

    //region Suggested Airports
    val suggestedAirportsTitleVisibility = MutableLiveData(true)
    val suggestedAirportsVisibility = MutableLiveData(true)
    val suggestedSecondaryAirportsAdapter = ItemAdapter<SuggestedAirportItem>()
    /**
     * Shrinks as suggestions are picked and stays that way until the next refreshPage refills it.
     */
    private var suggestedAirports: MutableList<Airport> = CopyOnWriteArrayList()
    //endregion

    val signInButtonLayoutVisible = MutableLiveData(!userRepository.isSignedIn)

    /**
     * Every user-type emission also reloads the page before mapping to the sign-in state. map runs it at once
     * when the user type is known, so it is declared after the state refreshPage writes.
     */
    val onlySignedInViewsVisibility: LiveData<Boolean> = userLiveData.map { refreshPage(); userRepository.isSignedIn }

    /**
     * Loads the page even when userLiveData has no value yet, in which case its map does not run.
     */
    init {
        refreshPage()
    }


    /**
     * The local append and redraw happen only after the repository call succeeds. A failed call
     * leaves the shown list unchanged and goes to onError.
     */
    private fun addSecondaryAirport(airportCode: String, cityName: String) {
        val disposable = userRepository
            .addSecondaryAirport(airportCode)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                secondaryAirports.add(Airport(airportCode, cityName))
                updateSecondaryAirportsAdapter()
            }, this::onError)
        disposables.add(disposable)
    }

    private fun handleHomeAirportChange(data: Intent) {
        // If the picker result carries no airport extra, nothing is saved.
        val smartyItem = data.getParcelableExtra<SmartyResultAirport>("SmartyResults.EXTRA_SMARTY_ITEM")
        smartyItem?.let {
            val airportCode = it.airportCode
            val disposable = userRepository.updateHomeAirportAndRefreshPref(airportCode)
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe({
                    // Reloads both lists once the new home airport is stored.
                    refreshPage()
                }, this::onError)
            disposables.add(disposable)
        }
    }

    private fun onRemoveSecondaryAirportClicked(airport: Airport) {
        val disposable = userRepository
            .deleteSecondaryAirport(airport.airportCode)
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .subscribe({
                // Drops every entry with that code. For example, [FRA, MUC, FRA] minus FRA leaves
                // [MUC].
                val remainingAirports = secondaryAirports.filter { it.airportCode != airport.airportCode }
                secondaryAirports.clear()
                secondaryAirports.addAll(remainingAirports)
                updateSecondaryAirportsAdapter()
            }, this::onError)
        disposables.add(disposable)
    }

    /**
     * The suggestion is removed locally at once, before the add call finishes. If the add fails,
     * it stays hidden until the next refreshPage.
     */
    private fun onSuggestedAirportClicked(airport: Airport) {
        addSecondaryAirport(airport.airportCode, airport.cityName)
        val remainingAirports = suggestedAirports.filter { it.airportCode != airport.airportCode }
        suggestedAirports.clear()
        suggestedAirports.addAll(remainingAirports)
        updateSuggestedAirportsAdapter()
    }

    private fun refreshPage() {
        // Signed-out users get the sign-in layout and hidden suggestions, and no lists are
        // fetched. The secondary adapter keeps whatever it last showed.
        signInButtonLayoutVisible.value = !userRepository.isSignedIn
        if(!userRepository.isSignedIn) {
            suggestedAirportsTitleVisibility.postValue(false)
            suggestedAirportsVisibility.postValue(false)
            return
        }

        // zip waits for both repository Singles. The combiner replaces both local lists under a
        // lock on this view model, on the io scheduler, before the main-thread callback rebuilds
        // the adapters. If either Single fails, the lists stay as they were and onError runs.
        val disposable = Single.zip(
            userRepository.suggestedAirports,
            userRepository.secondaryAirports,
            BiFunction { suggestedAirports, secondaryAirports ->
                synchronized(this) {
                    this.suggestedAirports.clear()
                    this.secondaryAirports.clear()

                    this.suggestedAirports.addAll(suggestedAirports)
                    this.secondaryAirports.addAll(secondaryAirports)
                }
            }
        )
            .subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.main())
            .doOnSubscribe {
                // The spinner only appears while no suggestions are cached, in practice the first
                // load; later refreshes keep the old rows visible. doFinally hides it after
                // success, error or disposal.
                loadingViewVisibility.postValue(suggestedAirports.isEmpty())
            }
            .doFinally {
                loadingViewVisibility.postValue(false)
            }
            .subscribe({
                // These posts run before updateSuggestedAirportsAdapter posts isNotEmpty, and the
                // later post wins. With zero suggestions, both views therefore end up hidden.
                suggestedAirportsTitleVisibility.postValue(true)
                suggestedAirportsVisibility.postValue(true)
                updateSuggestedAirportsAdapter()
                updateSecondaryAirportsAdapter()
            }, this::onError)
        disposables.add(disposable)
    }

    private fun updateSecondaryAirportsAdapter() {
        // Each row gets a localized "city, code" label and a callback bound to this view model, so
        // clicking a row deletes that airport.
        val displayItems = secondaryAirports.map {
            SecondaryAirportItem(i18NUtils.getString(R.string.ADD_AIRPORTS_CITY_NAME_AIRPORT_CODE, it.cityName, it.airportCode),
                    it,
                    this::onRemoveSecondaryAirportClicked)
        }
        this.secondaryAirportsAdapter.updateItems(displayItems)
    }

    private fun updateSuggestedAirportsAdapter() {
        val displayItems = suggestedAirports.map {
            SuggestedAirportItem(i18NUtils.getString(R.string.ADD_AIRPORTS_CITY_NAME_AIRPORT_CODE, it.cityName, it.airportCode),
                    it,
                    this::onSuggestedAirportClicked)
        }
        this.suggestedSecondaryAirportsAdapter.updateItems(displayItems)
        // The title and list hide once the last suggestion has been taken.
        suggestedAirportsTitleVisibility.postValue(suggestedAirports.isNotEmpty())
        suggestedAirportsVisibility.postValue(suggestedAirports.isNotEmpty())
    }

    //region Click Listeners
    fun homeAirportClick(view: View) {
        // activity is nullable here; when it is null, no picker is started.
        val activity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        // The home picker resolves the current location immediately, which the secondary picker
        // does not.
        val intent = SmartyIntentBuilder(activity)
                .setSmartyKind(SmartyKind.FLIGHT)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setVestigoDataBundle(KoinJavaComponent.get<AppBaseDeviceInfo>(AppBaseDeviceInfo::class.java).fromPreferedAirports())
                .build()
        // This request code must match the first branch in onActivityResult, or the result is
        // ignored.
        activity?.startActivityForResult(intent, getInteger(R.integer.REQUEST_HOME_AIRPORT_CHANGED))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without an Intent, such as a picker closed without a choice, stop here.
        if (data == null) {
            return
        }

        // Each branch needs RESULT_OK and its own request code; any other combination is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == resources.getInteger(R.integer.REQUEST_HOME_AIRPORT_CHANGED)) {
            handleHomeAirportChange(data)
        } else if (resultCode == Activity.RESULT_OK && requestCode == resources.getInteger(R.integer.REQUEST_ADD_SECONDARY_AIRPORT)) {
            val smartyItem = SmartyResultUtils.getSmartyItem(data) as SmartyResultAirport
            // Duplicates are rejected before any repository call. An airport already in the local
            // secondary list, or equal to the home code, shows the error dialog instead. For
            // example, with home FRA, picking FRA shows the dialog.
            val isAlreadyAdded = secondaryAirports.any { it.airportCode == smartyItem.airportCode }
            val isCurrentHomeAirport = userRepository.homeAirportCode == smartyItem.airportCode
            if (!isAlreadyAdded && !isCurrentHomeAirport) {
                // A missing localized city is stored as an empty string.
                addSecondaryAirport(smartyItem.airportCode, smartyItem.localizedCityOnly ?: "")
            } else {
                showExpectedErrorDialogCommand.postValue(R.string.ALREADY_ADDED_THIS_AIRPORT)
            }
        }
    }

    override fun onCleared() {
        // Disposing first cancels pending repository subscriptions, so their callbacks cannot
        // update adapters or LiveData after the view model is cleared.
        disposables.dispose()
        super.onCleared()
    }

    fun secondaryAirportsSearchViewClick(view: View) {
        val activity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        val intent = SmartyIntentBuilder(activity)
            .setSmartyKind(SmartyKind.FLIGHT)
            .setVestigoDataBundle(KoinJavaComponent.get<AppBaseDeviceInfo>(AppBaseDeviceInfo::class.java).fromPreferedAirports())
            .build()
        activity?.startActivityForResult(intent, getInteger(R.integer.REQUEST_ADD_SECONDARY_AIRPORT))
    }

    fun signInClick(view: View) {
        val activity = ContextUtils.castContextTo(view.context, NavigationDrawerActivity::class.java)
        TrackingEvents2.onSignInClick()
        LoginSignupActivity.showLoginSignup(activity, LoginSignupVariant.LOG_IN)
    }
//endregion
}

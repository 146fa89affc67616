/*
 * Drives the front-door explore card. updateTitle uses a feature flag to decide whether the card
 * is visible, then builds the title around a city taken from the first usable source: the home
 * airport stored in account preferences, the last submitted flight origin, the selected server's
 * explore config, or a nearby airport found from the device location. The airport code that goes
 * with that city is kept in selectedAirportCode, and onClick saves it to the explore repository.
 * onTitleClick opens an airport picker for a result. handleHomeAirportChange takes the result
 * Intent, stores the picked airport, and then runs updateTitle again. Rx work runs on the io
 * scheduler, and LiveData is written on the main scheduler.
 */
package com.pelratra.android.frontdoor.carousel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.tracking.vestigo.AppBaseDeviceInfo
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.servers.ServersRepository
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.location.LocationProvider
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.explore.repository.ExploreRepository
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.NearbyAirportsService
import com.pelratra.android.smarty.SmartyIntentBuilder
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.model.SmartyResultAirport
import com.pelratra.android.streamingsearch.params.SearchParamsStore
import com.pelratra.android.swoodoo.R

import app.rx.SchedulersProvider

/**
 * View model for the frontdoor explore card
 */
class ExplorePromoViewModel(
    context: Application,
    private val appConfig: AppConfig,
    private val exploreRepository: ExploreRepository,
    private val accountPreferencesStorage: AccountDataStore,
    private val nearbyAirportsRepository: NearbyAirportsService,
    private val schedulers: SchedulersProvider,
    private val locationController: LocationProvider,
    private val serversRepository: ServersRepository,
    private val userRepository: ProfileRepository,
    private val clickCallback: () -> Unit
) : BaseViewModel(context), ListItem {

    /**
     * Code saved by onClick. Each title branch and the location lookup set it, and a failed lookup
     * clears it. While it is null, a click saves nothing and only calls the callback.
     */
    private var selectedAirportCode: String? = null

    override fun getBindingGenerator(): ListItem.BindingGenerator {
        // 101 is the data binding variable id of the layout
        return ListItem.BindingGenerator(R.layout.front_door_explore_promo, 101)
    }

    val visible = MutableLiveData(false)
    val titleText = MutableLiveData<CharSequence>()

    /**
     * Colours the last airportTextSize characters, so it expects the city to end the formatted
     * text. For example, a text of length 18 with a city of length 5 gets the span from 13 to 18.
     */
    private fun addSpan(text: String, airportTextSize: Int): Spannable {
        val titleText = SpannableString(text)
        titleText.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_blue)),
            text.length - airportTextSize,
            titleText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return titleText
    }

    private fun checkLocationAndFindAirport() {
        // Gets a quick location fix, lists airports near it and keeps the first one. An empty list
        // sets the code to null and leaves the generic label as the title.
        locationController.fastLocationCoordinatesSingle
            .observeOn(schedulers.io())
            .flatMap { nearbyAirportsRepository.listNearbyAirports(it.first, it.second, false) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({ smartyAirports ->
                val smartyAirport = smartyAirports.firstOrNull()
                selectedAirportCode = smartyAirport?.airportCode
                smartyAirport?.cityName?.let { cityName ->
                    val text = context.getString(R.string.FRONT_DOOR_EXPLORE_PROMO_TITLE, cityName)
                    titleText.value = addSpan(text, cityName.length)
                }
            }, {
                // After reporting the error, the code is cleared so a click does not save a code
                // from an earlier state.
                CrashReporter.crashlytics(it)
                selectedAirportCode = null
            })
    }

    fun handleHomeAirportChange(data: Intent?) {
        // A null Intent or a missing extra leaves preferences and title unchanged.
        val smartyResultAirport: SmartyResultAirport? = data?.getParcelableExtra("SmartyResults.EXTRA_SMARTY_ITEM")
        if (smartyResultAirport != null) {
            // For signed-in users, the local preference is written only after the server update
            // succeeds. Guests get the local write at once.
            if (userRepository.isSignedIn) {
                // For signed in users, we do a server update as well.
                updateServerHomeAirport(smartyResultAirport)
            } else {
                // Update the SmartyResultAirport locally.
                accountPreferencesStorage.updateHomeAirport(smartyResultAirport.airportCode, smartyResultAirport.localizedCityName)
                updateTitle()
            }
        }
    }

    @Suppress("UNUSED")
    fun onClick() {
        selectedAirportCode?.let {
            exploreRepository.saveHomeAirportCode(it)
        }
        clickCallback()
    }

    @Suppress("UNUSED")
    fun onTitleClick(view: View) {
        // The cast expects the clicked view to belong to an Activity. Any other context throws a
        // ClassCastException.
        val activity = view.context as Activity
        activity.startActivityForResult(
            SmartyIntentBuilder(activity)
                .setSmartyKind(SmartyKind.FLIGHT)
                .setCurrentLocationConfig(CurrentLocationConfig.RESOLVE_IMMEDIATELY)
                .setVestigoDataBundle(org.koin.java.KoinJavaComponent.get<AppBaseDeviceInfo>(AppBaseDeviceInfo::class.java).fromExplorePromo())
                .build(),
            getInteger(R.integer.REQUEST_HOME_AIRPORT_CHANGED)
        )
    }

    private fun updateServerHomeAirport(smartyResultAirportItem: SmartyResultAirport) {
        val smartyAirportCode = smartyResultAirportItem.airportCode
        // If the call fails, local preferences and the title stay as they were. The error is
        // reported only while the device is online.
        userRepository.updateHomeAirportAndRefreshPref(smartyAirportCode)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())
            .subscribe({
                // Important: this update accountPreferencesStorage object before .updateTitle()
                accountPreferencesStorage.updateHomeAirport(smartyResultAirportItem.airportCode, smartyResultAirportItem.localizedCityName)
                updateTitle()
            }, {
                if (isDeviceOnline) {
                    CrashReporter.crashlytics(it)
                }
            })
    }

     fun updateTitle() {

        // With the feature off, the card is hidden and no title or airport lookup happens.
        if (appConfig.Feature_Explore()) {
            visible.value = true
        } else {
            visible.value = false
            return
        }

        val preferencesHomeAirportCity = accountPreferencesStorage.homeAirportCity
        val preferencesHomeAirportCode = accountPreferencesStorage.homeAirportCode
        val serverConfig = serversRepository.selectedServer.staticProperties?.exploreSearchConfig
        val lastUsedAirport = SearchParamsStore.getFlightOrigin(context, SearchParamsStore.HotelDateSource.SUBMITTED_REQUEST, null)

        // Sources are checked in priority order: stored home airport, last submitted origin,
        // server config, then location. Only the first match sets the title and code.
        if (preferencesHomeAirportCity != null && preferencesHomeAirportCode != null) {
            // Shortens the city to the part before the first comma. For example, "Paris, France"
            // becomes "Paris". Text with no comma is used whole.
            val cityName = preferencesHomeAirportCity.substringBefore(',')
            titleText.value = context.getString(R.string.FRONT_DOOR_EXPLORE_PROMO_TITLE, cityName)
                .let { addSpan(it, cityName.length) }
            selectedAirportCode = preferencesHomeAirportCode
            // smarty result check
        } else if (lastUsedAirport != null && !lastUsedAirport.cityName.isNullOrBlank() && !lastUsedAirport.airportApiCode.isNullOrBlank()) {
            // This source is used only when both the city and the API code are non-blank, so the
            // title and the saved code stay in step.
            titleText.value = context.getString(R.string.FRONT_DOOR_EXPLORE_PROMO_TITLE, lastUsedAirport.cityName)
                .let { addSpan(it, lastUsedAirport.cityName.length) }
            selectedAirportCode = lastUsedAirport.airportApiCode
            // last used airport check
        } else if (serverConfig?.homeAirportCity != null) {
            // Only the city is checked here. If homeAirportCode is null, the title shows a city
            // while onClick saves nothing.
            titleText.value = context.getString(R.string.FRONT_DOOR_EXPLORE_PROMO_TITLE, serverConfig.homeAirportCity)
                .let { addSpan(it, serverConfig.homeAirportCity.length) }
            selectedAirportCode = serverConfig.homeAirportCode
        } else {
            //fall back on location lookup
            titleText.value = context.getString(R.string.MAIN_SCREEN_TILE_EXPLORE_OPTION_LABEL)
            // The generic label is shown first. The lookup replaces it later, but only if it finds
            // an airport with a city name.
            checkLocationAndFindAirport()
        }
    }
}

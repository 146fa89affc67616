/*
 * Holds the state of a profile preferences screen: for each category a summary string, a
 * row-visibility flag and a text-visibility flag, all exposed as LiveData. Summaries start empty
 * and are filled by updateUI, which subscribes to repository and retrofit streams on the io
 * scheduler and posts comma-joined names back. Each subscription's dispose action is queued in
 * pendingRequests, so the next updateUI or onCleared cancels it. Row flags are recomputed from the
 * signed-in state on each user event, and each text-visibility mediator combines summary and row
 * flag through a pair of observers that read the other value back from this view model.
 */
package com.pelratra.android.profile.preferences

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.account.AccountPreferencesLiveEvent
import com.pelratra.android.core.account.UserTypeLiveEvent
import com.pelratra.android.core.util.LocalizedStrings
import com.pelratra.android.profile.airlines.AirlinesActivity
import com.pelratra.android.profile.airports.AirportsActivity
import com.pelratra.android.profile.api.PaymentMethodsRetrofitService
import com.pelratra.android.profile.api.ProfileSettingsService
import com.pelratra.android.profile.bookingsites.BookingSitesActivity
import com.pelratra.android.profile.hotelchains.HotelChainsActivity
import com.pelratra.android.profile.payments.PaymentMethodsActivity
import com.pelratra.android.profile.places.PlacesActivity
import com.pelratra.android.profile.preferences2.ProfileRepository
import com.pelratra.android.profile.travelers.TravelersActivity
import com.pelratra.android.swoodoo.R
import app.rx.SchedulersProvider

class PreferencesViewModel(
    app: Application,
    appConfig: AppConfig,
    private val userRepository: ProfileRepository,
    localizedStrings: LocalizedStrings,
    accountPreferencesLiveEvent: AccountPreferencesLiveEvent,
    userLiveData: UserTypeLiveEvent,
    private val schedulersProvider: SchedulersProvider,
    private val travelersRetrofitService: ProfileSettingsService,
    private val paymentMethodsRetrofitService: PaymentMethodsRetrofitService
) : BaseViewModel(app)
{

    /**
     * Rebuilt on each account preferences event: yields an empty string unless both home airport
     * code and city are non-blank, otherwise formats code and city with a localized pattern.
     */
    val homeAirport: LiveData<String> = accountPreferencesLiveEvent.map {
        if (userRepository.homeAirportCode.isNullOrBlank() || userRepository.homeAirportCity.isNullOrBlank()) {
            ""
        } else {
            localizedStrings.getString(
                R.string.ADD_AIRPORTS_AIRPORT_CODE_AIRPORT_CITY,
                userRepository.homeAirportCode,
                userRepository.homeAirportCity
            )
        }
    }
    /**
     * Computed once at construction from two feature flags; unlike the other rows it is not
     * derived from user events.
     */
    val airportsRowVisible = MutableLiveData(appConfig.Feature_Flights_Search() && !appConfig.Feature_Server_NoPersonalData())
    /**
     * The airport text shows only when homeAirport holds a formatted, non-blank string.
     */
    val homeAirportTextViewVisible = homeAirport.map { !it.isNullOrBlank() }

    /**
     * Starts empty, so the text stays hidden until updateUI posts a non-blank list.
     */
    val airlines = MutableLiveData("")
    /**
     * Needs both a signed-in user and flight search enabled, evaluated on each user event.
     */
    val airlinesRowVisible = userLiveData.map { userRepository.isSignedIn && appConfig.Feature_Flights_Search() }
    /**
     * Each source re-evaluates the same conjunction from its side: the text observer reads the
     * current row flag, the visibility observer reads the current text. A mapped row flag with no
     * value yet does not equal true, so the mediator stays false; e.g. text "A, B" with row flag
     * true gives true.
     */
    val airlinesTextViewVisible = MediatorLiveData<Boolean>().apply {
        addSource(airlines, AirlinesTextObserver(this, this@PreferencesViewModel))
        addSource(airlinesRowVisible, AirlinesVisibilityObserver(this, this@PreferencesViewModel))
    }

    val bookingSites = MutableLiveData("")
    val bookingSitesRowVisible = userLiveData.map { userRepository.isSignedIn }
    val bookingSitesTextViewVisible = MediatorLiveData<Boolean>().apply {
        addSource(bookingSites, BookingSitesTextObserver(this, this@PreferencesViewModel))
        addSource(bookingSitesRowVisible, BookingSitesVisibilityObserver(this, this@PreferencesViewModel))
    }

    /**
     * Resolved once at construction; the feature flag picks the property chains title instead of
     * the hotel chains title.
     */
    val hotelChainsRowTitle = app.getString(if (appConfig.Feature_Stay_Renaming()) R.string.PROFILE_PREFERENCES_PROPERTY_CHAINS else R.string.PROFILE_PREFERENCES_HOTEL_CHAINS)
    val hotelChains = MutableLiveData("")
    val hotelChainsRowVisible = userLiveData.map { userRepository.isSignedIn }
    val hotelChainsTextViewVisible = MediatorLiveData<Boolean>().apply {
        addSource(hotelChains, HotelChainsTextObserver(this, this@PreferencesViewModel))
        addSource(hotelChainsRowVisible, HotelChainsVisibilityObserver(this, this@PreferencesViewModel))
    }

    val places = MutableLiveData("")
    val placesRowVisible = userLiveData.map { userRepository.isSignedIn }
    val placesTextViewVisible = MediatorLiveData<Boolean>().apply {
        addSource(places, PlacesTextObserver(this, this@PreferencesViewModel))
        addSource(placesRowVisible, PlacesVisibilityObserver(this, this@PreferencesViewModel))
    }

    val travelers = MutableLiveData("")
    val travelersRowVisible = userLiveData.map { userRepository.isSignedIn }
    val travelersTextViewVisible = MediatorLiveData<Boolean>().apply {
        addSource(travelers, TravelersTextObserver(this, this@PreferencesViewModel))
        addSource(travelersRowVisible, TravelersVisibilityObserver(this, this@PreferencesViewModel))
    }

    val paymentMethods = MutableLiveData("")
    val paymentMethodsRowVisible = userLiveData.map { userRepository.isSignedIn }
    val paymentMethodsTextViewVisible = MediatorLiveData<Boolean>().apply {
        addSource(paymentMethods, PaymentMethodsTextObserver(this, this@PreferencesViewModel))
        addSource(paymentMethodsRowVisible, PaymentMethodsVisibilityObserver(this, this@PreferencesViewModel))
    }

    /**
     * Shows the autofill section only for a signed-in user, recomputed on each user event.
     */
    val autofillSettingsSectionVisible = userLiveData.map { userRepository.isSignedIn }

    /**
     * One dispose action per subscription started by the latest updateUI; emptied by
     * disposePendingRequests.
     */
    private val pendingRequests = mutableListOf<() -> Unit>()

    /**
     * Each row click starts its editor activity from the clicked view's context rather than the
     * Application given to this view model.
     */
    fun airportsRowClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, AirportsActivity::class.java))
    }

    fun airlinesRowClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, AirlinesActivity::class.java))
    }

    fun bookingSitesClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, BookingSitesActivity::class.java))
    }

    fun hotelChainsClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, HotelChainsActivity::class.java))
    }

    fun placesRowClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, PlacesActivity::class.java))
    }

    fun travelersRowClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, TravelersActivity::class.java))
    }

    fun paymentsMethodsRowClick(view: View) {
        val context = view.context
        context.startActivity(Intent(context, PaymentMethodsActivity::class.java))
    }

    /**
     * Cancels the previous round first so repeated calls do not stack subscriptions, then starts
     * six independent fetches on the io scheduler. Successes post from that thread via postValue;
     * errors are dropped, leaving that summary at its last value.
     */
    fun updateUI() {
        disposePendingRequests()
        val airlinesRequest = userRepository.preferredAirlines
            .subscribeOn(schedulersProvider.io())
            .subscribe({
                // Names are joined with comma and space, e.g. airlines A and B become "A, B"; an
                // empty list posts an empty string, which hides the text.
                airlines.postValue(it.airlinesList.map { it.airlineName }.toList().joinToString(", "))
            }, {
                // supressed
            })
        val bookingSitesRequest = userRepository.preferredBookingProviders
            .subscribeOn(schedulersProvider.io())
            .subscribe({
                bookingSites.postValue(it.map { it.name }.toList().joinToString(", "))
            }, {
                // supressed
            })
        val hotelChainsRequest = userRepository.preferredHotelChains
            .subscribeOn(schedulersProvider.io())
            .subscribe({
                hotelChains.postValue(it.map { it.name }.toList().joinToString(", "))
            }, {
                // supressed
            })
        val placesRequest = userRepository.places
            .subscribeOn(schedulersProvider.io())
            .subscribe({
                // A null places list is treated as empty, so it posts an empty string rather than
                // failing.
                places.postValue(it.places.orEmpty().map { it.name }.toList().joinToString(", "))
            }, {
                // supressed
            })

        val travelersRequest = travelersRetrofitService
            .fetchTravelers()
            .subscribeOn(schedulersProvider.io())
            .subscribe({
                // Each traveler is shown as first name, a space, then last name.
                travelers.postValue(it.map { it.firstName + " " + it.lastName }.toList().joinToString(", "))
            }, {
                // supressed
            })

        val paymentMethodsRequest = paymentMethodsRetrofitService
            .fetchCardsList()
            .subscribeOn(schedulersProvider.io())
            .subscribe({
                // Each card is its type, a space, then the display number with every asterisk
                // removed.
                paymentMethods.postValue(it.map { it.cardType + " " + it.displayCardNumber.replace("*","") }.toList().joinToString(", "))
            }, {
                // supressed
            })
        // Queued only after all six subscriptions exist, so the next disposePendingRequests
        // cancels all of them together.
        pendingRequests.add { airlinesRequest.dispose() }
        pendingRequests.add { bookingSitesRequest.dispose() }
        pendingRequests.add { hotelChainsRequest.dispose() }
        pendingRequests.add { placesRequest.dispose() }
        pendingRequests.add { travelersRequest.dispose() }
        pendingRequests.add { paymentMethodsRequest.dispose() }
    }

    /**
     * Cancels in-flight fetches before the base cleanup so their callbacks stop posting to this
     * view model.
     */
    override fun onCleared() {
        disposePendingRequests()
        super.onCleared()
    }

    /**
     * Runs every queued dispose action then clears the list, so a second call does nothing until
     * updateUI queues more.
     */
    private fun disposePendingRequests() {
        pendingRequests.forEach { it() }
        pendingRequests.clear()
    }
}

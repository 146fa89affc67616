/*
 * Serves the account profile by pairing remote calls on AccountPreferencesApi with values cached
 * in AccountDataStore. Most members pass requests straight through and return the service's Rx
 * types unchanged. Some members unwrap a response wrapper into a plain list by mapping it through
 * one of the private mapper objects. refreshPreferences fetches the full preferences and hands
 * them to the local store, and several updates chain it so the cache is reloaded after a change.
 * The cashback calls write each status they receive into the local store and post it to the shared
 * CashBackStatusLiveEvent.
 */
package com.pelratra.android.profile.preferences2

import android.content.Context
import com.pelratra.android.account.privacy.DataSharingRepository
import com.pelratra.android.common.models.Country
import com.pelratra.android.core.account.AccountDataStore
import com.pelratra.android.core.account.CashBackStatusLiveEvent
import com.pelratra.android.core.account.UserType
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.core.account.preferences.AccountPreferencesApi
import com.pelratra.android.core.settings.SessionSettings
import com.pelratra.android.core.user.models.Airport
import com.pelratra.android.core.user.models.AirportsResponse
import com.pelratra.android.core.user.models.BookingProvider
import com.pelratra.android.core.user.models.BookingProvidersResponse
import com.pelratra.android.core.user.models.BookingProvidersSourcesResponse
import com.pelratra.android.core.user.models.CashBackStatus
import com.pelratra.android.core.user.models.HotelChain
import com.pelratra.android.core.user.models.HotelChainsResponse
import com.pelratra.android.core.user.models.PhoneConfirmationRequest
import com.pelratra.android.core.user.models.PhoneNumberRequest2
import com.pelratra.android.core.user.models.PhoneResponse
import com.pelratra.android.core.user.models.Place
import com.pelratra.android.core.user.models.SavedPlace
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.swoodoo.R
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import java.io.File
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no state of its own beyond the injected collaborators, so every read goes either to the
 * network service, the local store or the login controller.
 */
class UserProfileRepository(
    val appContext: Context,
    private val preferencesService: AccountPreferencesApi,
    private val localStorage: AccountDataStore,
    private val loginController: LoginController,
    private val sessionSettings: SessionSettings,
    private val cashbackStatusLiveData: CashBackStatusLiveEvent,
    override val dataSharingRepository: DataSharingRepository
) : ProfileRepository {

    companion object {
        /**
         * Fallback returned by homeAirportCode whenever no usable code has been stored locally.
         */
        private const val DEFAULT_AIRPORT_CODE = "BOS"
    }

    override fun clearStorage() = localStorage.clear()
    /**
     * Reads through to the login controller on every access, so email and userInitial always
     * reflect its current user, which may be null.
     */
    override val currentUser get() = loginController.currentUser
    /**
     * The refresh only starts after the name update completes, so a failed update skips it. The
     * refreshed response is discarded, but refreshPreferences still passes it to the local store.
     */
    override fun updateDisplayName(name: String) = preferencesService.updatePublicName(name).andThen(refreshPreferences().ignoreElement())
    override fun addAvoidAirline(code: String) = preferencesService.addAvoidAirline(code)
    override fun addNewAvoidedBookingProvider(bookingProvider: BookingProvider) = preferencesService.addNewAvoidedBookingProvider(bookingProvider.id)
    override fun addNewAvoidedHotelChain(chainId: String) = preferencesService.addNewAvoidedHotelChain(chainId)
    override fun addNewPreferredBookingProvider(bookingProvider: BookingProvider) = preferencesService.addNewPreferredBookingProvider(bookingProvider.id)
    override fun addNewPreferredHotelChain(chainId: String) = preferencesService.addNewPreferredHotelChain(chainId)
    override fun addPlace(savedPlace: SavedPlace) = preferencesService.addPlace(savedPlace)
    override fun addPreferredAirline(code: String) = preferencesService.addPreferredAirline(code)
    override fun addSecondaryAirport(airportCode: String) = preferencesService.addSecondaryAirport(airportCode)
    override fun deleteAccount() = preferencesService.deleteAccount()
    override fun deleteAirlineFromPreferredOrAvoidList(airlineCode: String) = preferencesService.deleteAirlineFromPreferredOrAvoidList(airlineCode)
    override fun deletePhoneNumber(): Completable = preferencesService.deletePhoneNumber()
    /**
     * The id must be non-null; a null id throws NullPointerException before any request is made.
     */
    override fun deletePlace(placeType: String, id: String?) = preferencesService.deletePlace(placeType, id!!)
    override fun deleteSecondaryAirport(airportCode: String) = preferencesService.deleteSecondaryAirport(airportCode)

    /**
     * The place type is lowercased with the root locale, so a value like "HOME" becomes "home" on
     * any device. locationId must be non-null because it is used both in the path and inside the
     * body. Null name fields are sent as empty strings.
     */
    override fun editPlace(place: Place) = preferencesService.editPlace(
            place.placeType.value.lowercase(Locale.ROOT),
            place.locationId!!,
            SavedPlace(
                    place.name.orEmpty(),
                    place.userRequest.orEmpty(),
                    place.realDisplayName.orEmpty(),
                    place.cityId,
                    place.locationId!!,
                    place.placeType
            )
    )

    override val avoidAirlines get() = preferencesService.getAvoidAirlines()
    override val avoidedBookingProviders get() = preferencesService.getAvoidedBookingProviders().map(AvoidedBookingProvidersMapper)
    override val avoidedHotelChains get() = preferencesService.getAvoidedHotelChains().map(AvoidedHotelChainsMapper)
    override val bookingProvidersSources get() = preferencesService.getBookingProvidersSources().map(BookingProvidersSourcesMapper)
    /**
     * True only when the geo-IP locale equals the United States country code. A missing
     * geoIPSettings compares null to the code and so yields false.
     */
    override val canOptOutDataSharing get() = sessionSettings.geoIPSettings?.locale == Country.UNITED_STATES.code
    /**
     * Local cached value, read and written synchronously. It is distinct from the lowercase-b
     * cashbackStatus below, which fetches from the server.
     */
    override var cashBackStatus: CashBackStatus?
        get() = localStorage.cashBackStatus
        set(cashbackStatus) { localStorage.cashBackStatus = cashbackStatus }
    /**
     * Each access builds a new Single. On success the status is cached through cashBackStatus and
     * posted to the live event. A failure leaves the cached value unchanged.
     */
    override val cashbackStatus get() = preferencesService.getCashbackStatus().doOnSuccess {
        cashBackStatus = it
        cashbackStatusLiveData.postValue(it)
    }
    override val phoneNumber: Single<PhoneResponse> get() = preferencesService.getPhoneNumber()
    override val places get() = preferencesService.getPlaces()
    override val preferredAirlines get() = preferencesService.getPreferredAirlines()
    override val preferredBookingProviders get() = preferencesService.getPreferredBookingProviders().map(PreferredBookingProvidersMapper)
    override val preferredHotelChains get() = preferencesService.getPreferredHotelChains().map(PreferredHotelChainsMapper)
    override val secondaryAirports get() = preferencesService.getSecondaryAirports().map(SecondaryAirportsMapper)
    override fun sendPhoneConfirmationCode(phoneNumber: String) = preferencesService.sendPhoneConfirmationCode(PhoneNumberRequest2(phoneNumber))
    /**
     * Reads the stored flag directly but writes through setSharingOptOut, so any extra handling in
     * that setter applies only on writes.
     */
    override var sharingOptOut: Boolean
        get() = localStorage.dataSharingOptOut
        set(optOut) { localStorage.setSharingOptOut(optOut) }
    override val suggestedAirlines get() = preferencesService.getSuggestedAirlines()
    override val suggestedAirports get() = preferencesService.getSuggestedAirports().map(SuggestedAirportsMapper)
    override val suggestedHotelChains get() = preferencesService.getSuggestedHotelChains().map(SuggestedHotelChainsMapper)
    override var userType: UserType
        get() = localStorage.userType
        set(type) { localStorage.userType = type }
    override fun getUserTypeForXP(xpName: String): UserType = localStorage.getUserTypeForXP(xpName)
    override val isSignedIn: Boolean get() = loginController.isUserSignedIn
    /**
     * Passes the profile photo size from resources in device pixels, so the requested size depends
     * on screen density. The response is handed to localStorage in doOnSuccess, before it reaches
     * any subscriber.
     */
    override fun refreshPreferences() = preferencesService.fetchAccountPreferences(appContext.resources.getDimensionPixelSize(R.dimen.accountProfilePhotoSize))
            .doOnSuccess {
                localStorage.readPreferencesResponse(it)
            }
    override fun removeBookingProvider(bookingProviderId: String) = preferencesService.removeBookingProvider(bookingProviderId)
    override fun removeHotelChain(chainId: String) = preferencesService.removeHotelChain(chainId)
    override fun removeProfilePicture() = preferencesService.removeProfilePicture()
    override fun resendConfirmationEmail() = preferencesService.resendConfirmationEmail()
    override val displayName: String? get() = localStorage.publicName
    override val email get() = currentUser?.email
    override val firstName get() = localStorage.firstName
    override val homeAirportCity: String? get() = localStorage.homeAirportCity

    /**
     * Null, empty or whitespace-only stored codes all map to the default, so "" or "  " yields
     * "BOS" while "SFO" is returned as stored. The result is therefore never null.
     */
    override val homeAirportCode: String get() {
        return when {
            localStorage.homeAirportCode.isNullOrBlank() -> DEFAULT_AIRPORT_CODE
            else -> localStorage.homeAirportCode!!
        }
    }

    override val lastName get() = localStorage.lastName
    override val profilePhoto get() = localStorage.profilePhoto
    override val socialPhoto get() = localStorage.socialPhoto

    override val userInitial: String? get() {
        val userEmail = currentUser?.email?.ifBlank { null }?.substring(0, 1)?.uppercase(Locale.getDefault())
        if (currentUser?.isSignedIn == true && userEmail == null) CrashReporter.crashlyticsNoContext(IllegalStateException("user is signed in but email address is not available"))
        return userEmail
    }

    /**
     * The refresh runs only after the update completes, and its response is ignored except for the
     * caching done inside refreshPreferences.
     */
    override fun updateHomeAirport(customAirportCode: String) = preferencesService.updateHomeAirport(customAirportCode).andThen(refreshPreferences().ignoreElement())
    /**
     * Because updateHomeAirport already chains a refresh, this sends the update and then fetches
     * preferences twice in sequence.
     */
    override fun updateHomeAirportAndRefreshPref(customAirportCode: String): Completable = updateHomeAirport(customAirportCode).andThen(refreshPreferences().ignoreElement())
    override fun updatePhoneNumber(phoneNumber: String, phoneNumberToken: String) = preferencesService.updatePhoneNumber(PhoneConfirmationRequest(phoneNumber, phoneNumberToken))
    override fun updateRealName(firstName: String, lastName: String) = preferencesService.updateRealName(firstName, lastName)

    /**
     * The file is sent with an image/jpeg media type regardless of its contents. The form file
     * name keeps everything after the first "/". For a plain name such as "photo.jpg", indexOf
     * returns -1, so substring starts at 0 and the whole name is kept.
     */
    override fun uploadProfilePicture(file: File): Completable {
        val profilePictureFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val profilePicture = MultipartBody.Part.createFormData("file", file.name.substring(file.name.indexOf("/") + 1), profilePictureFile)
        // the same placeholder body is sent for both of the remaining form parts
        val placeHolder = 0.0.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        // The placeholder body carries the text "0.0" and fills both extra parameters of the
        // upload call.
        return preferencesService.uploadProfilePicture(profilePicture, placeHolder, placeHolder)
    }

    /**
     * Sends the opt in request.
     */
    override fun cashbackOptIn() = preferencesService.cashbackOptIn().doOnSuccess {
        // Same caching and posting as the cashbackStatus getter, so the local value and observers
        // follow the status the server returns after opting in.
        cashBackStatus = it
        cashbackStatusLiveData.postValue(it)
    }

    /**
     * Sends the opt out request.
     */
    override fun cashbackOptOut() = preferencesService.cashbackOptOut().doOnSuccess {
        // Mirrors the opt-in handling, so observers see the status the server returns after opting
        // out.
        cashBackStatus = it
        cashbackStatusLiveData.postValue(it)
    }

    /**
     * Stateless singletons usable as Rx map functions. Each one only unwraps its response wrapper,
     * so they can be shared across all calls.
     */
    private object BookingProvidersSourcesMapper : Function<BookingProvidersSourcesResponse, List<BookingProvider>> {
        override fun apply(t: BookingProvidersSourcesResponse) = t.bookingProvidersSources
    }

    /**
     * Avoided and preferred provider lists come from the same response type and are unwrapped
     * identically.
     */
    private object AvoidedBookingProvidersMapper : Function<BookingProvidersResponse, List<BookingProvider>> {
        override fun apply(t: BookingProvidersResponse) = t.bookingProviders
    }

    private object PreferredBookingProvidersMapper : Function<BookingProvidersResponse, List<BookingProvider>> {
        override fun apply(t: BookingProvidersResponse) = t.bookingProviders
    }

    /**
     * The hotel chain mappers turn a null chain list into an empty list, so subscribers never
     * receive null here. The booking provider and airport mappers return the list as the response
     * holds it.
     */
    private object SuggestedHotelChainsMapper : Function<HotelChainsResponse, List<HotelChain>> {
        override fun apply(t: HotelChainsResponse) = t.hotelChains.orEmpty()
    }

    private object AvoidedHotelChainsMapper : Function<HotelChainsResponse, List<HotelChain>> {
        override fun apply(t: HotelChainsResponse) = t.hotelChains.orEmpty()
    }

    private object PreferredHotelChainsMapper : Function<HotelChainsResponse, List<HotelChain>> {
        override fun apply(t: HotelChainsResponse) = t.hotelChains.orEmpty()
    }

    /**
     * Suggested and secondary airports share the AirportsResponse shape and are unwrapped the same
     * way.
     */
    private object SuggestedAirportsMapper : Function<AirportsResponse, List<Airport>> {
        override fun apply(t: AirportsResponse) = t.airportsList
    }

    private object SecondaryAirportsMapper : Function<AirportsResponse, List<Airport>> {
        override fun apply(t: AirportsResponse) = t.airportsList
    }
}

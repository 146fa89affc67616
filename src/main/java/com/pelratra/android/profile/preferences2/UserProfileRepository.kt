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
import com.pelratra.android.core.user.models.AirportInfo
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
import j.b.m.b.b0
import j.b.m.b.e_2
import j.b.m.e.n_2
import java.io.File
import java.util.Locale
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Server operations go through preferencesService. Cached profile values and cash-back status are
 * read from and written to localStorage. Sign-in state comes from loginController.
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
         * Used by getHomeAirportCode when no home airport code is stored.
         */
        private const val DEFAULT_AIRPORT_CODE = "BOS"
    }

    /**
     * Clears only the local account data. No server call is made.
     */
    override fun clearStorage() = localStorage.clear()
    override val currentUser get() = loginController.currentUser
    override fun updateDisplayName(name: String) = preferencesService.updatePublicName(name).d(refreshPreferences().F())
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
    override fun deletePhoneNumber(): e_2 = preferencesService.deletePhoneNumber()
    override fun deletePlace(placeType: String, id: String) = preferencesService.deletePlace(placeType, id)
    override fun deleteSecondaryAirport(airportCode: String) = preferencesService.deleteSecondaryAirport(airportCode)

    /**
     * The place type is lowercased with Locale.ROOT so the value sent does not change with the
     * device language. locationId is passed both as the id and inside the body.
     */
    override fun editPlace(place: Place) = preferencesService.editPlace(
            place.placeType.value.toLowerCase(Locale.ROOT),
            place.locationId,
            SavedPlace(
                    place.name,
                    place.userRequest,
                    place.realDisplayName,
                    place.cityId,
                    place.locationId,
                    place.placeType
            )
    )

    override fun getAvoidAirlines() = preferencesService.getAvoidAirlines()
    override fun getAvoidedBookingProviders() = preferencesService.getAvoidedBookingProviders().H(AvoidedBookingProvidersMapper)
    override fun getAvoidedHotelChains() = preferencesService.getAvoidedHotelChains().H(AvoidedHotelChainsMapper)
    override fun getBookingProvidersSources() = preferencesService.getBookingProvidersSources().H(BookingProvidersSourcesMapper)
    /**
     * True only when the geo-IP locale equals the United States code. It is false when
     * geoIPSettings is null.
     */
    override fun getCanOptOutDataSharing() = sessionSettings.geoIPSettings?.locale == Country.UNITED_STATES.code
    /**
     * Local cache only. This returns null until a status has been stored.
     */
    override fun getCashBackStatus(): CashBackStatus? = localStorage.cashBackStatus
    /**
     * Not the same as getCashBackStatus above, which only reads the local copy. This one fetches
     * from the server, stores the status locally, then posts it to observers.
     */
    override fun getCashbackStatus() = preferencesService.getCashbackStatus().v {
        // The status is stored before it is posted, so an observer that calls getCashBackStatus on
        // receiving it reads the same value.
        setCashBackStatus(it)
        cashbackStatusLiveData.postValue(it)
    }
    override fun getPhoneNumber(): b0<PhoneResponse> = preferencesService.getPhoneNumber()
    override fun getPlaces() = preferencesService.getPlaces()
    override fun getPreferredAirlines() = preferencesService.getPreferredAirlines()
    override fun getPreferredBookingProviders() = preferencesService.getPreferredBookingProviders().H(PreferredBookingProvidersMapper)
    override fun getPreferredHotelChains() = preferencesService.getPreferredHotelChains().H(PreferredHotelChainsMapper)
    override fun getSecondaryAirports() = preferencesService.getSecondaryAirports().H(SecondaryAirportsMapper)
    override fun sendPhoneConfirmationCode(phoneNumber: String) = preferencesService.sendPhoneConfirmationCode(PhoneNumberRequest2(phoneNumber))
    override fun setSharingOptOut(optOut: Boolean) { localStorage.setSharingOptOut(optOut) }
    override fun getSharingOptOut(): Boolean = localStorage.dataSharingOptOut
    override fun setCashBackStatus(cashbackStatus: CashBackStatus?) { localStorage.cashBackStatus = cashbackStatus  }
    override fun getSuggestedAirlines() = preferencesService.getSuggestedAirlines()
    override fun getSuggestedAirports() = preferencesService.getSuggestedAirports().H(SuggestedAirportsMapper)
    override fun getSuggestedHotelChains() = preferencesService.getSuggestedHotelChains().H(SuggestedHotelChainsMapper)
    override fun setUserType(type: UserType) { localStorage.userType = type }
    override fun getUserType(): UserType = localStorage.userType
    override fun getUserTypeForXP(xpName: String): UserType = localStorage.getUserTypeForXP(xpName)
    override fun isSignedIn(): Boolean = loginController.isUserSignedIn
    /**
     * The requested photo size is the dimension resource converted to pixels for this device's
     * density. The fetched response is written into localStorage.
     */
    override fun refreshPreferences() = preferencesService.fetchAccountPreferences(appContext.resources.getDimensionPixelSize(R.dimen.accountProfilePhotoSize))
            .v {
                localStorage.readPreferencesResponse(it)
            }
    override fun removeBookingProvider(bookingProviderId: String) = preferencesService.removeBookingProvider(bookingProviderId)
    override fun removeHotelChain(chainId: String) = preferencesService.removeHotelChain(chainId)
    override fun removeProfilePicture() = preferencesService.removeProfilePicture()
    override fun resendConfirmationEmail() = preferencesService.resendConfirmationEmail()
    override val displayName: String? get() = localStorage.publicName
    /**
     * Null when there is no current user.
     */
    override fun getEmail() = currentUser?.email
    override fun getFirstName() = localStorage.firstName
    override fun getHomeAirportCity(): String? = localStorage.homeAirportCity

    /**
     * Never returns null or blank: a missing or blank stored code falls back to
     * DEFAULT_AIRPORT_CODE. The second branch runs only after the blank check has passed.
     */
    override fun getHomeAirportCode(): String {
        return when {
            localStorage.homeAirportCode.isNullOrBlank() -> DEFAULT_AIRPORT_CODE
            else -> localStorage.homeAirportCode!!
        }
    }

    override fun getLastName() = localStorage.lastName
    override fun getProfilePhoto() = localStorage.profilePhoto
    override fun getSocialPhoto() = localStorage.socialPhoto

    override fun getUserInitial(): String? {
        val userEmail = currentUser?.email?.ifBlank { null }?.substring(0, 1)?.toUpperCase(Locale.getDefault())
        // A signed-in user without an email is only reported to the crash reporter, not thrown,
        // and the caller still gets null.
        if (currentUser?.isSignedIn == true && userEmail == null) CrashReporter.crashlyticsNoContext(IllegalStateException("user is signed in but email address is not available"))
        return userEmail
    }

    override fun updateHomeAirport(customAirportCode: String) = preferencesService.updateHomeAirport(customAirportCode).d(refreshPreferences().F())
    /**
     * updateHomeAirport already appends a refreshPreferences() chain, so this method appends a
     * second one after it.
     */
    override fun updateHomeAirportAndRefreshPref(customAirportCode: String): e_2 = updateHomeAirport(customAirportCode).d(refreshPreferences().F())
    override fun updatePhoneNumber(phoneNumber: String, phoneNumberToken: String) = preferencesService.updatePhoneNumber(PhoneConfirmationRequest(phoneNumber, phoneNumberToken))
    override fun updateRealName(firstName: String, lastName: String) = preferencesService.updateRealName(firstName, lastName)

    override fun uploadProfilePicture(file: File): e_2 {
        // The part is always labelled image/jpeg, whatever the file actually contains.
        val profilePictureFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        // indexOf gives -1 when there is no slash, so substring(0) keeps the whole name. Otherwise
        // everything up to and including the first slash is dropped, so "a/b.jpg" becomes "b.jpg".
        val profilePicture = MultipartBody.Part.createFormData("file", file.name.substring(file.name.indexOf("/") + 1), profilePictureFile)
        // the same placeholder body is sent for both of the remaining form parts
        val placeHolder = 0.0.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        return preferencesService.uploadProfilePicture(profilePicture, placeHolder, placeHolder)
    }

    /**
     * Sends the opt in request.
     */
    override fun cashbackOptIn() = preferencesService.cashbackOptIn().v {
        setCashBackStatus(it)
        cashbackStatusLiveData.postValue(it)
    }

    /**
     * Sends the opt out request.
     */
    override fun cashbackOptOut() = preferencesService.cashbackOptOut().v {
        setCashBackStatus(it)
        cashbackStatusLiveData.postValue(it)
    }

    /**
     * Each mapper only unwraps the list from its response wrapper. Mappers with the same types are
     * kept as separate objects, one per call site.
     */
    private object BookingProvidersSourcesMapper : n_2<BookingProvidersSourcesResponse, List<BookingProvider>> {
        override fun apply(t: BookingProvidersSourcesResponse) = t.bookingProvidersSources
    }

    private object AvoidedBookingProvidersMapper : n_2<BookingProvidersResponse, List<BookingProvider>> {
        override fun apply(t: BookingProvidersResponse) = t.bookingProviders
    }

    private object PreferredBookingProvidersMapper : n_2<BookingProvidersResponse, List<BookingProvider>> {
        override fun apply(t: BookingProvidersResponse) = t.bookingProviders
    }

    private object SuggestedHotelChainsMapper : n_2<HotelChainsResponse, List<HotelChain>> {
        override fun apply(t: HotelChainsResponse) = t.hotelChains
    }

    private object AvoidedHotelChainsMapper : n_2<HotelChainsResponse, List<HotelChain>> {
        override fun apply(t: HotelChainsResponse) = t.hotelChains
    }

    private object PreferredHotelChainsMapper : n_2<HotelChainsResponse, List<HotelChain>> {
        override fun apply(t: HotelChainsResponse) = t.hotelChains
    }

    private object SuggestedAirportsMapper : n_2<AirportsResponse, List<AirportInfo>> {
        override fun apply(t: AirportsResponse) = t.airportsList
    }

    private object SecondaryAirportsMapper : n_2<AirportsResponse, List<AirportInfo>> {
        override fun apply(t: AirportsResponse) = t.airportsList
    }
}

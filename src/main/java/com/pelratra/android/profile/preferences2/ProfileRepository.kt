/*
 * Declares the account profile contract. Identity and setting fields are read synchronously, while
 * preference lists, phone, places and cashback status arrive as RxJava Single values and most
 * edits return Completable. Callers subscribe to a Single for data, and to a Completable to learn
 * whether an edit finished or failed; the cashback opt calls emit a CashBackStatus instead.
 */
package com.pelratra.android.profile.preferences2

import com.pelratra.android.account.privacy.DataSharingRepository
import com.pelratra.android.core.account.User
import com.pelratra.android.core.account.UserType
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.core.user.models.AirlinesResponse
import com.pelratra.android.core.user.models.Airport
import com.pelratra.android.core.user.models.BookingProvider
import com.pelratra.android.core.user.models.CashBackStatus
import com.pelratra.android.core.user.models.GetPlacesResponse
import com.pelratra.android.core.user.models.HotelChain
import com.pelratra.android.core.user.models.Place
import com.pelratra.android.core.user.models.PhoneResponse
import com.pelratra.android.core.user.models.SavedPlace
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import java.io.File

/**
 * Account profile data and edits: scalar fields are plain properties, while list data and most
 * edits return Single or Completable.
 */
interface ProfileRepository {

    val isSignedIn: Boolean

    /**
     * Settable here, while getUserTypeForXP returns a UserType for a given xpName string.
     */
    var userType: UserType
    fun getUserTypeForXP(xpName: String): UserType

    val email: String?

    val firstName: String?

    val lastName: String?

    val displayName: String?

    val currentUser: User

    val socialPhoto: String?

    val profilePhoto: String?

    val userInitial: String?

    val canOptOutDataSharing: Boolean

    /**
     * Nullable even though homeAirportCode is not, so callers need a fallback when the city is
     * missing but a code exists.
     */
    val homeAirportCity: String?

    val homeAirportCode: String

    /**
     * Differs from the cashBackStatus var below only by a capital B; this one is the Single form.
     */
    val cashbackStatus: Single<CashBackStatus>

    /**
     * Unlike the Completable edits, opting in or out emits a CashBackStatus that callers can use
     * directly.
     */
    fun cashbackOptIn(): Single<CashBackStatus>

    fun cashbackOptOut(): Single<CashBackStatus>

    /**
     * Nullable synchronous counterpart of the cashbackStatus Single above, so callers must handle
     * null.
     */
    var cashBackStatus: CashBackStatus?

    val avoidedBookingProviders: Single<List<BookingProvider>>

    val avoidedHotelChains: Single<List<HotelChain>>

    /**
     * Airline data is wrapped in AirlinesResponse, not a plain List as for hotel chains and
     * booking providers.
     */
    val avoidAirlines: Single<AirlinesResponse>

    val suggestedHotelChains: Single<List<HotelChain>>

    val suggestedAirlines: Single<AirlinesResponse>

    val preferredBookingProviders: Single<List<BookingProvider>>

    val preferredHotelChains: Single<List<HotelChain>>

    val bookingProvidersSources: Single<List<BookingProvider>>

    val preferredAirlines: Single<AirlinesResponse>

    val secondaryAirports: Single<List<Airport>>

    val suggestedAirports: Single<List<Airport>>

    val dataSharingRepository: DataSharingRepository

    /**
     * Settable flag beside the read-only canOptOutDataSharing.
     */
    var sharingOptOut: Boolean

    val phoneNumber: Single<PhoneResponse>

    val places: Single<GetPlacesResponse>

    fun resendConfirmationEmail(): Completable

    fun deleteAccount(): Completable

    /**
     * Returns nothing, unlike the Completable calls, so callers get no completion signal.
     */
    fun clearStorage()

    /**
     * Takes a confirmation code, which pairs this call with sendPhoneConfirmationCode for the same
     * number.
     */
    fun updatePhoneNumber(phoneNumber: String, confirmationCode: String): Completable

    fun sendPhoneConfirmationCode(phoneNumber: String): Completable

    fun deletePhoneNumber(): Completable

    fun refreshPreferences(): Single<AccountPreferences>

    /**
     * A single removal serves both lists and takes an airline code, while the add calls take an
     * airline name.
     */
    fun deleteAirlineFromPreferredOrAvoidList(airlineCode: String): Completable

    fun updateHomeAirport(airportCode: String): Completable

    fun uploadProfilePicture(file: File): Completable

    fun removeProfilePicture(): Completable

    fun updateDisplayName(displayName: String): Completable

    fun updateRealName(firstName: String, lastName: String): Completable

    fun deleteSecondaryAirport(airportCode: String): Completable

    fun addSecondaryAirport(airportCode: String): Completable

    fun updateHomeAirportAndRefreshPref(airportCode: String): Completable

    /**
     * Booking providers are added as whole BookingProvider objects, whereas hotel chains below are
     * added by id string.
     */
    fun addNewAvoidedBookingProvider(bookingProvider: BookingProvider): Completable

    fun addNewAvoidedHotelChain(hotelChainId: String): Completable

    fun addPreferredAirline(airlineName: String): Completable

    fun addAvoidAirline(airlineName: String): Completable

    fun addNewPreferredBookingProvider(bookingProvider: BookingProvider): Completable

    /**
     * Removal takes only an id, with no preferred or avoided variant, unlike the separate add
     * calls.
     */
    fun removeBookingProvider(bookingProviderId: String): Completable

    fun addNewPreferredHotelChain(hotelChainId: String): Completable

    fun removeHotelChain(hotelChainId: String): Completable

    /**
     * locationId may be null, while placeType is always required.
     */
    fun deletePlace(placeType: String, locationId: String?): Completable

    fun editPlace(place: Place): Completable

    /**
     * Adding takes a SavedPlace request, while editPlace takes a Place.
     */
    fun addPlace(request: SavedPlace): Completable
}

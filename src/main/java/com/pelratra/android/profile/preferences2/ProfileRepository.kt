package com.pelratra.android.profile.preferences2

import com.pelratra.android.account.privacy.DataSharingRepository
import com.pelratra.android.core.account.User
import com.pelratra.android.core.account.UserType
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.core.user.models.AirlinesResponse
import com.pelratra.android.core.user.models.AirportInfo
import com.pelratra.android.core.user.models.BookingProvider
import com.pelratra.android.core.user.models.CashBackStatus
import com.pelratra.android.core.user.models.GetPlacesResponse
import com.pelratra.android.core.user.models.HotelChain
import com.pelratra.android.core.user.models.Place
import com.pelratra.android.core.user.models.PhoneResponse
import com.pelratra.android.core.user.models.SavedPlace
import j.b.m.b.b0
import j.b.m.b.e_2
import java.io.File

/**
 * Account profile data and edits: scalar fields are plain properties, while list data and most
 * edits return b0 or e_2.
 */
interface ProfileRepository {

    val isSignedIn: Boolean

    var userType: UserType
    fun getUserTypeForXP(xpName: String?): UserType

    val email: String?

    val firstName: String?

    val lastName: String?

    val displayName: String?

    val currentUser: User

    val socialPhoto: String?

    val profilePhoto: String?

    val userInitial: String

    val canOptOutDataSharing: Boolean

    /**
     * City may be null even though homeAirportCode is non-null, so callers must handle a missing
     * city.
     */
    val homeAirportCity: String?

    val homeAirportCode: String

    /**
     * Differs from the cashBackStatus var below only by a capital B; this one is the b0 form.
     */
    val cashbackStatus: b0<CashBackStatus>

    fun cashbackOptIn(): b0<CashBackStatus>

    fun cashbackOptOut(): b0<CashBackStatus>

    var cashBackStatus: CashBackStatus

    val avoidedBookingProviders: b0<List<BookingProvider>>

    val avoidedHotelChains: b0<List<HotelChain>>

    val avoidAirlines: b0<AirlinesResponse>

    val suggestedHotelChains: b0<List<HotelChain>>

    val suggestedAirlines: b0<AirlinesResponse>

    val preferredBookingProviders: b0<List<BookingProvider>>

    val preferredHotelChains: b0<List<HotelChain>>

    val bookingProvidersSources: b0<List<BookingProvider>>

    val preferredAirlines: b0<AirlinesResponse>

    val secondaryAirports: b0<List<AirportInfo>>

    val suggestedAirports: b0<List<AirportInfo>>

    val dataSharingRepository: DataSharingRepository

    var sharingOptOut: Boolean

    val phoneNumber: b0<PhoneResponse>

    val places: b0<GetPlacesResponse>

    fun resendConfirmationEmail(): e_2

    fun deleteAccount(): e_2

    /**
     * Returns nothing, unlike the e_2 calls, so callers get no completion signal.
     */
    fun clearStorage()

    fun updatePhoneNumber(phoneNumber: String, confirmationCode: String): e_2

    fun sendPhoneConfirmationCode(phoneNumber: String): e_2

    fun deletePhoneNumber(): e_2

    fun refreshPreferences(): b0<AccountPreferences>

    fun deleteAirlineFromPreferredOrAvoidList(airlineCode: String): e_2

    fun updateHomeAirport(airportCode: String): e_2

    fun uploadProfilePicture(file: File): e_2

    fun removeProfilePicture(): e_2

    fun updateDisplayName(displayName: String): e_2

    fun updateRealName(firstName: String, lastName: String): e_2

    fun deleteSecondaryAirport(airportCode: String): e_2

    fun addSecondaryAirport(airportCode: String): e_2

    fun updateHomeAirportAndRefreshPref(airportCode: String): e_2

    /**
     * Adding takes a whole BookingProvider, while removeBookingProvider needs only its id.
     */
    fun addNewAvoidedBookingProvider(bookingProvider: BookingProvider): e_2

    fun addNewAvoidedHotelChain(hotelChainId: String): e_2

    /**
     * Airlines are added by name but removed by code through
     * deleteAirlineFromPreferredOrAvoidList, so callers must keep both values.
     */
    fun addPreferredAirline(airlineName: String): e_2

    fun addAvoidAirline(airlineName: String): e_2

    fun addNewPreferredBookingProvider(bookingProvider: BookingProvider): e_2

    fun removeBookingProvider(bookingProviderId: String): e_2

    fun addNewPreferredHotelChain(hotelChainId: String): e_2

    fun removeHotelChain(hotelChainId: String): e_2

    fun deletePlace(placeType: String, locationId: String?): e_2

    fun editPlace(place: Place): e_2

    fun addPlace(request: SavedPlace): e_2
}

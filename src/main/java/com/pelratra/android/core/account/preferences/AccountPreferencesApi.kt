/*
 * Declares the account and profile HTTP endpoints as a Retrofit interface, so each method only
 * describes a request and Retrofit supplies the implementation. Reads return a Single carrying the
 * parsed response model, while most writes return a Completable that reports only success or
 * failure. Values reach the server as query parameters, path segments, request bodies serialized
 * by the configured converter, form fields or multipart parts, depending on the method. Each
 * method carries either the AuthRequired or the IrisChecked marker.
 */
package com.pelratra.android.core.account.preferences

import com.pelratra.android.core.session.AuthRequired
import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.core.user.models.AccountPreferences
import com.pelratra.android.core.user.models.AirlinesResponse
import com.pelratra.android.core.user.models.AllowDataSharingRequest
import com.pelratra.android.core.user.models.AirportsResponse
import com.pelratra.android.core.user.models.BookingProvidersResponse
import com.pelratra.android.core.user.models.BookingProvidersSourcesResponse
import com.pelratra.android.core.user.models.DataSharingOptOutResponse
import com.pelratra.android.core.user.models.DataSharingOptionsResponse
import com.pelratra.android.core.user.models.GetPlacesResponse
import com.pelratra.android.core.user.models.HotelChainsResponse
import com.pelratra.android.core.user.models.CashBackStatus
import com.pelratra.android.core.user.models.PhoneNumberRequest2
import com.pelratra.android.core.user.models.PhoneResponse
import com.pelratra.android.core.user.models.SavedPlace
import com.pelratra.android.core.user.models.UpdateDataSharingOptionsRequest
import com.pelratra.android.core.user.models.PhoneConfirmationRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountPreferencesApi {
    /**
     * The airline travels as the preferences query parameter of a POST with no body, and Retrofit
     * URL-encodes it, so names with spaces or symbols are safe to pass as they are.
     */
    @AuthRequired
    @POST("/i/api/account/preferences/v1/airline/avoid")
    fun addAvoidAirline(
        @Query("preferences") airlineName: String
    ): Completable

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root. It matches the slash-prefixed paths only when the base URL has no path
     * of its own.
     */
    @AuthRequired
    @POST("i/api/account/preferences/v1/booking_provider/avoid")
    fun addNewAvoidedBookingProvider(
        @Query("preferences") bookingProviderId: String
    ): Completable

    @AuthRequired
    @POST("/i/api/account/preferences/v1/hotel_chain/avoid")
    fun addNewAvoidedHotelChain(
        @Query("preferences") hotelChainId: String
    ): Completable

    @AuthRequired
    @POST("i/api/account/preferences/v1/booking_provider/preferred")
    fun addNewPreferredBookingProvider(
        @Query("preferences") bookingProviderId: String
    ): Completable

    @AuthRequired
    @POST("/i/api/account/preferences/v1/hotel_chain/preferred")
    fun addNewPreferredHotelChain(
        @Query("preferences") hotelChainId: String
    ): Completable

    /**
     * The SavedPlace is serialized whole into the request body by whichever converter the Retrofit
     * instance was built with.
     */
    @AuthRequired
    @POST("/i/api/account/preferences/v1/places")
    fun addPlace(
        @Body request: SavedPlace
    ): Completable

    @AuthRequired
    @POST("/i/api/account/preferences/v1/airline/preferred")
    fun addPreferredAirline(
        @Query("preferences") airlineName: String
    ): Completable

    /**
     * Only one airport code goes out per call, even though the query parameter is named
     * airportCodeList.
     */
    @AuthRequired
    @POST("/i/api/account/preferences/v1/airport/secondaryAirports")
    fun addSecondaryAirport(
        @Query("airportCodeList") airportCode: String
    ): Completable

    /**
     * This PUT uses the same optOut path that getDataSharingPrivacyUrl reads with GET, so the two
     * differ only by HTTP method.
     */
    @AuthRequired
    @PUT("/i/api/account/dataSharing/v1/optOut")
    fun allowDataSharing(
        @Body request: AllowDataSharingRequest
    ): Completable

    /**
     * Unlike most writes here, it returns the CashBackStatus from the response body instead of a
     * bare Completable.
     */
    @AuthRequired
    @PUT("/i/api/account/cashback/v1/optInWithStatus")
    fun cashbackOptIn(): Single<CashBackStatus>

    @AuthRequired
    @PUT("/i/api/account/cashback/v1/optInWithStatus")
    fun cashbackOptOut(): Single<CashBackStatus>

    /**
     * It uses the /a/api prefix with an uppercase V1, like the profile-field updates further down.
     * URL paths are matched exactly, so the case must be kept.
     */
    @AuthRequired
    @POST("/a/api/account/preferences/V1/delete")
    fun deleteAccount(): Completable

    /**
     * It takes the singular preference parameter, unlike the add calls, and one endpoint serves
     * both lists with no marker saying which list the airline is on.
     */
    @AuthRequired
    @DELETE("/i/api/account/preferences/v1/airline")
    fun deleteAirlineFromPreferredOrAvoidList(
        @Query("preference") airlineName: String
    ): Completable

    /**
     * Like the other phone and confirmation-email calls, it carries IrisChecked instead of
     * AuthRequired and takes no argument.
     */
    @IrisChecked
    @DELETE("/i/api/account/profile/v1/phone")
    fun deletePhoneNumber(): Completable

    /**
     * Retrofit URL-encodes path values by default, so a slash inside locationId is sent as %2F and
     * cannot split into extra path segments.
     */
    @AuthRequired
    @DELETE("/i/api/account/preferences/v1/places/{placeType}/{locationId}")
    fun deletePlace(
        @Path("placeType") placeType: String,
        @Path("locationId") locationId: String
    ): Completable

    @AuthRequired
    @DELETE("/i/api/account/preferences/v1/airport/secondaryAirports")
    fun deleteSecondaryAirport(
        @Query("airportCodeList") airportCode: String
    ): Completable

    /**
     * It shares its path with deletePlace. The path picks the place to replace, and the body
     * carries its full new contents.
     */
    @AuthRequired
    @PUT("/i/api/account/preferences/v1/places/{placeType}/{locationId}")
    fun editPlace(
        @Path("placeType") placeType: String,
        @Path("locationId") locationId: String,
        @Body request: SavedPlace
    ): Completable

    /**
     * The Int is sent as a decimal query value alongside the preferences request.
     */
    @AuthRequired
    @GET("/a/api/account/preferences/V1/get")
    fun fetchAccountPreferences(
        @Query("profilePictureSize") profilePictureSize: Int
    ): Single<AccountPreferences>

    @AuthRequired
    @GET("/i/api/account/preferences/v1/airline/avoid")
    fun getAvoidAirlines(): Single<AirlinesResponse>

    /**
     * Like the other booking-provider and most hotel-chain calls, this path lacks a leading slash
     * and resolves relative to the base URL's path.
     */
    @AuthRequired
    @GET("i/api/account/preferences/v1/booking_provider/avoid")
    fun getAvoidedBookingProviders(): Single<BookingProvidersResponse>

    @AuthRequired
    @GET("i/api/account/preferences/v1/hotel_chain/avoid")
    fun getAvoidedHotelChains(): Single<HotelChainsResponse>

    @AuthRequired
    @GET("i/api/account/preferences/v1/booking_provider/sources")
    fun getBookingProvidersSources(): Single<BookingProvidersSourcesResponse>

    @AuthRequired
    @GET("/i/api/account/cashback/v1/status")
    fun getCashbackStatus(): Single<CashBackStatus>

    @AuthRequired
    @GET("/i/api/account/dataSharing/v1/")
    fun getDataSharingOptions(): Single<DataSharingOptionsResponse>

    @AuthRequired
    @GET("/i/api/account/dataSharing/v1/optOut")
    fun getDataSharingPrivacyUrl(): Single<DataSharingOptOutResponse>

    /**
     * It reads from the same phone path that updatePhoneNumber writes with PUT and
     * deletePhoneNumber clears with DELETE.
     */
    @IrisChecked
    @GET("/i/api/account/profile/v1/phone")
    fun getPhoneNumber(): Single<PhoneResponse>

    @AuthRequired
    @GET("/i/api/account/preferences/v1/places")
    fun getPlaces(): Single<GetPlacesResponse>

    @AuthRequired
    @GET("/i/api/account/preferences/v1/airline/preferred")
    fun getPreferredAirlines(): Single<AirlinesResponse>

    @AuthRequired
    @GET("i/api/account/preferences/v1/booking_provider/preferred")
    fun getPreferredBookingProviders(): Single<BookingProvidersResponse>

    @AuthRequired
    @GET("i/api/account/preferences/v1/hotel_chain/preferred")
    fun getPreferredHotelChains(): Single<HotelChainsResponse>

    @AuthRequired
    @GET("/i/api/account/preferences/v1/airport/secondaryAirports")
    fun getSecondaryAirports(): Single<AirportsResponse>

    @AuthRequired
    @GET("/i/api/account/preferences/v1/airline/suggested")
    fun getSuggestedAirlines(): Single<AirlinesResponse>

    @AuthRequired
    @GET("/i/api/account/preferences/v1/airport/suggestedAirports")
    fun getSuggestedAirports(): Single<AirportsResponse>

    @AuthRequired
    @GET("i/api/account/preferences/v1/hotel_chain/suggested")
    fun getSuggestedHotelChains(): Single<HotelChainsResponse>

    /**
     * It takes the singular preference parameter, so the same id can be passed whether it was
     * added as avoided or preferred.
     */
    @AuthRequired
    @DELETE("i/api/account/preferences/v1/booking_provider")
    fun removeBookingProvider(
        @Query("preference") bookingProviderId: String
    ): Completable

    @AuthRequired
    @DELETE("i/api/account/preferences/v1/hotel_chain")
    fun removeHotelChain(
        @Query("preference") hotelChainId: String
    ): Completable

    @AuthRequired
    @DELETE("/a/api/account/preferences/V1/profilePicture/remove")
    fun removeProfilePicture(): Completable

    @IrisChecked
    @PUT("/i/api/account/profile/v1/resendConfirmationEmail")
    fun resendConfirmationEmail(): Completable

    /**
     * The request body is a PhoneNumberRequest2 posted to the confirmation send path, separate
     * from the PhoneConfirmationRequest that updatePhoneNumber puts.
     */
    @IrisChecked
    @POST("/i/api/account/profile/v1/phone/confirmation/send")
    fun sendPhoneConfirmationCode(
        @Body request: PhoneNumberRequest2
    ): Completable

    /**
     * The bio travels URL-encoded in the query string rather than in a body, so long text makes
     * the request URL long.
     */
    @AuthRequired
    @POST("/a/api/account/preferences/V1/userbio/update")
    fun updateBio(
        @Query("bio") bio: String
    ): Completable

    /**
     * It returns the options from the response as a Single, so callers get the server's resulting
     * state directly.
     */
    @AuthRequired
    @PUT("/i/api/account/dataSharing/v1/")
    fun updateDataSharingOptions(
        @Body request: UpdateDataSharingOptionsRequest
    ): Single<DataSharingOptionsResponse>

    @AuthRequired
    @POST("/a/api/account/preferences/V1/homeairport/update")
    fun updateHomeAirport(
        @Query("homeAirport") homeAirport: String
    ): Completable

    @IrisChecked
    @PUT("/i/api/account/profile/v1/phone")
    fun updatePhoneNumber(
        @Body request: PhoneConfirmationRequest
    ): Completable

    @AuthRequired
    @POST("/a/api/account/preferences/V1/publicname/update")
    fun updatePublicName(
        @Query("publicName") publicName: String
    ): Completable

    /**
     * FormUrlEncoded sends firstName and lastName as form fields in the request body. Retrofit
     * requires at least one Field parameter on such a method.
     */
    @AuthRequired
    @FormUrlEncoded
    @POST("/a/api/account/preferences/V1/name/update")
    fun updateRealName(
        @Field("firstName") firstName: String,
        @Field("lastName") lastName: String
    ): Completable

    /**
     * The MultipartBody.Part parameter carries its own name and headers, so its Part annotation
     * must stay unnamed, as Retrofit requires. xhint and yhint take their part names from the
     * annotation and their content type from the RequestBody.
     */
    @AuthRequired
    @Multipart
    @POST("/a/api/account/preferences/V1/profilePicture/upload")
    fun uploadProfilePicture(
        @Part profilePicture: MultipartBody.Part,
        @Part("xhint") xhint: RequestBody,
        @Part("yhint") yhint: RequestBody
    ): Completable
}

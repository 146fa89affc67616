package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.SerializedName
import com.pelratra.android.search.iris.v1.hotels.model.IrisHotelSearchLatLon

/**
 * Property details of each hotel.
 *
 * @property hotelId Id of the hotel.
 * @property name Name of the hotel.
 * @property coordinates Latitude and longitude coordinate of the hotel.
 * @property telephone Telephone info of the hotel.
 * @property city City which has the hotel property.
 * @property noRatingMessage Message, if there's no user rating for the hotel.
 * @property shareUrl Url to share the hotel.
 * @property starRating Star rating info of the hotel.
 * @property propertyType PropertyType of the hotel.
 */
data class HotelResultDetails(
    @SerializedName("hotelId") val hotelId: String? = "",
    @SerializedName("thumbnail") val thumbnail: String? = null,
    @SerializedName("resultPoint") val coordinates: IrisHotelSearchLatLon? = null,
    @SerializedName("distance") val distance: Double? = null,
    @SerializedName("name") val name: String? = "",
    @SerializedName("localName") val localName: String? = null,
    @SerializedName("phone") val telephone: String? = null,
    @SerializedName("neighborhood") val neighborhood: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("userRating") val userRating: UserRating? = null,
    @SerializedName("noRatingMessage") val noRatingMessage: NoUserRatingMessage? = null,
    @SerializedName("shareUrl") val shareUrl: String? = "",
    @SerializedName("trustyouBadges") val trustYouBadges: List<String>? = null,
    @SerializedName("starRating") val starRating: Int? = null,
    @SerializedName("pricePrediction") val pricePrediction: PricePrediction? = null,
    @SerializedName("personalized") val personalizedRanking: PersonalizedRanking? = null,
    @SerializedName("freebies") val freebies: List<HotelFreebie>? = null,
    @SerializedName("starsProhibited") val starsProhibited: Boolean? = null,
    @SerializedName("propertyType") val propertyType: String?,
    @SerializedName("historicHighPrice") val priceHistoryHiLocal: String? = null,
    @SerializedName("topAmenities") val topAmenities: List<HotelSearchAmenity>? = null,
    @SerializedName("featuredAmenities") val featuredAmenities: HotelFeaturedAmenities? = null,
    @SerializedName("localizedShortLocationDescription") val locationDescription: String? = null,
    @SerializedName("rentalData") val rentalData: RentalData? = null
) {
    // Lists every constructor property in declaration order under the label
    // IrisHotelSearchResponseResultDetails. A property added to the constructor stays out of this
    // output until it is written here too. Keys missing from the JSON print as null even where the
    // default is an empty string. propertyType has no default, so Kotlin emits no no-argument
    // constructor, and Gson builds the object without running the Kotlin defaults.
    override fun toString(): String =
        "IrisHotelSearchResponseResultDetails(hotelId=$hotelId, thumbnail=$thumbnail, coordinates=$coordinates" +
            ", distance=$distance, name=$name, localName=$localName, telephone=$telephone" +
            ", neighborhood=$neighborhood, city=$city, userRating=$userRating, noRatingMessage=$noRatingMessage" +
            ", shareUrl=$shareUrl, trustYouBadges=$trustYouBadges, starRating=$starRating" +
            ", pricePrediction=$pricePrediction, personalizedRanking=$personalizedRanking, freebies=$freebies" +
            ", starsProhibited=$starsProhibited, propertyType=$propertyType, priceHistoryHiLocal=$priceHistoryHiLocal" +
            ", topAmenities=$topAmenities, featuredAmenities=$featuredAmenities" +
            ", locationDescription=$locationDescription, rentalData=$rentalData)"
}

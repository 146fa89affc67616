/*
 * Models Place API responses for Gson deserialization and Parcelable passing, and wraps a
 * PlaceSearchService in a client that attaches a fixed search context to every request. That
 * context is language, country, destination point, radius, optional location id and type, and a
 * session token, and the same token goes on both query and details calls. queryPlaces unwraps the
 * response into its prediction list and turns any failure into an empty list. getPlaceDetails
 * sends the chosen prediction's id and source plus the Base64-encoded query text.
 */
package com.pelratra.android.placesearch

import android.os.Parcelable
import android.util.Base64
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function
import kotlinx.android.parcel.Parcelize
import java.nio.charset.StandardCharsets

/**
 * A representation of the data provided by the Place API.
 */
sealed class PlaceSearch {

    /**
     * Wire-level wrapper only; queryPlaces strips it through PredictionsMapper so callers see just
     * the list.
     */
    data class QueryResult(@SerializedName("predictions") val predictions: List<PlaceSearch.Prediction>)

    @Parcelize
    data class Prediction(@SerializedName("id") val id: String,
                          @SerializedName("description") val description: String,
                          @SerializedName("source") val source: String,
                          @SerializedName("types") val types: List<String>) : Parcelable
    {
        /**
         * @return The primary text that can be displayed: the part of the
         * description before the first comma.
         */
        fun getMainText(): String {
            // With no comma the whole description is returned; for "Main St,Springfield,IL" this
            // yields "Main St".
            return description.split(",").first()
        }

        /**
         * @return Additional text that can be displayed: the remaining
         *      comma-separated parts of the description, or an empty string.
         */
        fun getSecondaryText(): String {
            val parts = description.split(",")
            // Parts after the first are rejoined with ", ", so "A,B,C" gives "B, C"; a single-part
            // description gives "". The size check keeps reduce off an empty list, which would
            // throw.
            return if (parts.size > 1) parts.subList(1, parts.size).reduce { result, part -> "$result, $part" } else ""
        }
    }

    /**
     * The JSON key "gbType" maps to typeKey; photos and address are nullable because the response
     * may omit them.
     */
    @Parcelize
    data class Details(@SerializedName("id") val id: String,
                       @SerializedName("name") val name: String,
                       @SerializedName("gbType") val typeKey: String,
                       @SerializedName("source") val source: String,
                       @SerializedName("location") val location: GeoPoint,
                       @SerializedName("types") val types: List<String>,
                       @SerializedName("photos") val photos: List<PlacePhoto>?,
                       @SerializedName("address") val address: String?) : Parcelable

    /**
     * The JSON key "rawUrl" maps to url.
     */
    @Parcelize
    data class PlacePhoto(@SerializedName("rawUrl") val url: String,
                          @SerializedName("htmlAttributions") val htmlAttributions: List<String>) : Parcelable

    @Parcelize
    data class GeoPoint(@SerializedName("lat") val lat: Double, @SerializedName("lon") val lon: Double) : Parcelable

    /**
     * Every request reuses these constructor values, so a new search context needs a new client;
     * radius defaults to 5000.
     */
    class PlaceQueryClient(private val smartyService: PlaceSearchService,
                           private val languageCode: String,
                           private val countryCode: String,
                           private val destinationLat: Double,
                           private val destinationLon: Double,
                           private val searchSessionToken: String,
                           private val locationId: String? = null,
                           private val locationType: String? = null,
                           private val radius: Int = 5000
    ) {

        /**
         * Search for places based on a given query. Errors result in an empty list.
         */
        fun queryPlaces(query: CharSequence, allSources: Boolean = false): Maybe<List<PlaceSearch.Prediction>> {
            // map runs before onErrorResumeNext, so a failure from either the request or the
            // mapping becomes an empty list rather than an error.
            return smartyService.queryPlaces(allSources, languageCode, countryCode, query.toString(),
                    destinationLat, destinationLon, radius, locationId, locationType, searchSessionToken)
                    .map(PredictionsMapper)
                    .onErrorResumeNext(EmptyPredictionsOnError)
        }

        /**
         * Get full details of a place; the query is sent Base64-encoded.
         */
        fun getPlaceDetails(prediction: PlaceSearch.Prediction, query: String): Single<PlaceSearch.Details> {
            // The query is encoded as UTF-8 bytes, and NO_WRAP keeps the result on one line with
            // no trailing newline; "ab" encodes to "YWI=".
            val encodedQuery = Base64.encodeToString(query.toByteArray(StandardCharsets.UTF_8), Base64.NO_WRAP)
            // Unlike queryPlaces, errors here are not caught and reach the subscriber.
            return smartyService.placeDetails(
                    prediction.id,
                    prediction.source,
                    this.languageCode,
                    this.countryCode,
                    searchSessionToken,
                    encodedQuery)
        }

        /**
         * A stateless singleton, so every queryPlaces call shares one instance.
         */
        private object PredictionsMapper : Function<PlaceSearch.QueryResult, List<PlaceSearch.Prediction>> {
            override fun apply(t: PlaceSearch.QueryResult): List<PlaceSearch.Prediction> {
                return t.predictions
            }
        }

        private object EmptyPredictionsOnError : Function<Throwable, MaybeSource<out List<PlaceSearch.Prediction>>> {
            override fun apply(t: Throwable): MaybeSource<out List<PlaceSearch.Prediction>> {
                // Emits a value, so subscribers get success with an empty list instead of an error
                // or an empty completion.
                return Maybe.just(emptyList())
            }
        }
    }
}

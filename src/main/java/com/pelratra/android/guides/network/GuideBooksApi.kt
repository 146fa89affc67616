/*
 * Declares the Retrofit endpoints for guide books: listing, creating, reading, updating, cloning,
 * deleting and saving them, plus their tags, sections, entries, road trips, routes and discovery
 * feeds. Retrofit turns each method into an HTTP call wrapped in an RxJava Single or Completable,
 * so no request is sent until a caller subscribes. Calls that change part of a guide (tags, order,
 * sections, entries) reply with the whole Guide. Most calls also take an imageParams map, whose
 * entries are added to the URL as extra query parameters.
 */
package com.pelratra.android.guides.network

import com.pelratra.android.core.session.IrisChecked
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuidesSections
import com.pelratra.android.guides.models.RoadTrip
import com.pelratra.android.guides.models.RoadTripRoute
import com.pelratra.android.guides.network.request.GuideBookAddTagRequest
import com.pelratra.android.guides.network.request.GuideBookReorderRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateBioRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateEntryRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateSectionRequest
import com.pelratra.android.guides.network.request.RoadTripUpdateRequest
import com.pelratra.android.guides.network.response.GuideBooksResponse
import com.pelratra.android.guides.network.response.GuidesPermissionsResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface GuideBooksApi {
    companion object {
        /**
         * This path starts with a slash, so Retrofit resolves it against the host of the base URL
         * and drops any path the base URL has. Every endpoint in this interface is built from it.
         */
        const val API_PATH = "/a/api/guidebooks/v1"
    }

    /**
     * The three include flags default to true when called from Kotlin, and Retrofit leaves a null
     * flag out of the URL. For example, calling with includeSaved = false sends GET .../mine with
     * includeCreated=true, includeSaved=false and includeRecent=true, plus each imageParams entry.
     */
    @IrisChecked
    @GET("$API_PATH/mine")
    fun getGuideBooks(
        @QueryMap imageParams: Map<String, Int>,
        @Query("includeCreated") includeCreated: Boolean? = true,
        @Query("includeSaved") includeSaved: Boolean? = true,
        @Query("includeRecent") includeRecent: Boolean? = true
    ): Single<GuideBooksResponse>

    /**
     * This call shares its method and path with createRoadTrip. The two requests differ only in
     * their body type.
     */
    @IrisChecked
    @POST(GuideBooksApi.API_PATH)
    fun createGuideBook(
        @Body requestBody: GuideBookUpdateRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @IrisChecked
    @GET("$API_PATH/{guideBookKey}")
    fun getGuideBook(
        @Path("guideBookKey") guideBookKey: String,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    /**
     * updateGuideBook, updateGuideBookBio and updateRoadTrip all POST to this same path. They
     * differ only in the request type serialized into the body.
     */
    @IrisChecked
    @POST("$API_PATH/{guideBookKey}")
    fun updateGuideBook(
        @Path("guideBookKey") guideBookKey: String,
        @Body requestBody: GuideBookUpdateRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @POST("$API_PATH/{guideBookKey}")
    fun updateGuideBookBio(
        @Path("guideBookKey") guideBookKey: String,
        @Body requestBody: GuideBookUpdateBioRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    /**
     * Cloning sends the same request type as create, posted to the /clone subpath of the source
     * guide's key, and replies with a Guide.
     */
    @IrisChecked
    @POST("$API_PATH/{guideBookKey}/clone")
    fun cloneGuideBook(
        @Path("guideBookKey") guideBookKey: String,
        @Body requestBody: GuideBookUpdateRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @IrisChecked
    @DELETE("$API_PATH/{guideBookKey}")
    fun deleteGuideBook(
        @Path("guideBookKey") guideBookKey: String
    ): Completable

    /**
     * Saving and unsaving use the same /save path and differ only by HTTP method, POST here and
     * DELETE below. Both only signal completion or an error.
     */
    @IrisChecked
    @POST("$API_PATH/{guideBookKey}/save")
    fun saveGuideBook(
        @Path("guideBookKey") guideBookKey: String
    ): Completable

    @IrisChecked
    @DELETE("$API_PATH/{guideBookKey}/save")
    fun unSaveGuideBook(
        @Path("guideBookKey") guideBookKey: String
    ): Completable

    @POST("$API_PATH/{guideBookKey}/tag")
    fun addTag(
        @Path("guideBookKey") guideBookKey: String,
        @Body addTagRequest: GuideBookAddTagRequest
    ): Single<Guide>

    /**
     * The tag travels as a path segment, which Retrofit percent-encodes by default. A tag
     * containing spaces or slashes therefore stays inside this one segment.
     */
    @DELETE("$API_PATH/{guideBookKey}/tag/{tag}")
    fun deleteTag(
        @Path("guideBookKey") guideBookKey: String,
        @Path("tag") tag: String
    ): Single<Guide>

    /**
     * The new order travels in the body, and the reply is the reordered Guide.
     */
    @IrisChecked
    @POST("$API_PATH/{guideBookKey}/reorder")
    fun updateEntriesOrder(
        @Path("guideBookKey") guideBookKey: String,
        @Body request: GuideBookReorderRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @IrisChecked
    @POST("$API_PATH/{guideBookKey}/sections")
    fun createSection(
        @Path("guideBookKey") guideBookKey: String,
        @Body updateSectionRequest: GuideBookUpdateSectionRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @IrisChecked
    @POST("$API_PATH/{guideBookKey}/sections/{sectionId}")
    fun updateSection(
        @Path("guideBookKey") guideBookKey: String,
        @Path("sectionId") sectionId: String,
        @Body updateSectionRequest: GuideBookUpdateSectionRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    /**
     * Unlike deleteGuideBook, deleting a section replies with a Guide, and it takes imageParams
     * like the other section calls.
     */
    @IrisChecked
    @DELETE("$API_PATH/{guideBookKey}/sections/{sectionId}")
    fun deleteSection(
        @Path("guideBookKey") guideBookKey: String,
        @Path("sectionId") sectionId: String,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    /**
     * Entries are created under a section. updateEntry and deleteEntry instead address an entry by
     * its id directly under the guide, with no section id.
     */
    @IrisChecked
    @POST("$API_PATH/{guideBookKey}/sections/{sectionId}/entries")
    fun createEntry(
        @Path("guideBookKey") guideBookKey: String,
        @Path("sectionId") sectionId: String,
        @Body newEntry: GuideBookUpdateEntryRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @IrisChecked
    @POST("$API_PATH/{guideBookKey}/entries/{entryId}")
    fun updateEntry(
        @Path("guideBookKey") guideBookKey: String,
        @Path("entryId") entryId: String,
        @Body entry: GuideBookUpdateEntryRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @IrisChecked
    @DELETE("$API_PATH/{guideBookKey}/entries/{entryId}")
    fun deleteEntry(
        @Path("guideBookKey") guideBookKey: String,
        @Path("entryId") entryId: String,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @IrisChecked
    @POST(GuideBooksApi.API_PATH)
    fun createRoadTrip(
        @Body requestBody: RoadTripUpdateRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    @IrisChecked
    @POST("$API_PATH/{guideBookKey}")
    fun updateRoadTrip(
        @Path("guideBookKey") guideBookKey: String,
        @Body requestBody: RoadTripUpdateRequest,
        @QueryMap imageParams: Map<String, Int>
    ): Single<Guide>

    /**
     * The route is looked up by the guide's key alone, with no image parameters.
     */
    @IrisChecked
    @GET("$API_PATH/{guideBookKey}/route")
    fun getRoadTripRoute(
        @Path("guideBookKey") guideBookKey: String
    ): Single<RoadTripRoute>

    /**
     * limit defaults to 10. lat and lng default to null, and Retrofit then omits them, so
     * discoverGuideBooks() sends only limit=10 with no location.
     */
    @IrisChecked
    @GET("$API_PATH/discover")
    fun discoverGuideBooks(
        @Query("limit") limit: Int = 10,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null
    ): Single<GuidesSections>

    @IrisChecked
    @GET("$API_PATH/discover/roadtrips")
    fun discoverRoadTrips(
        @Query("limit") limit: Int = 10,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null
    ): Single<List<RoadTrip>>

    /**
     * This feed takes only a limit, with no location parameters.
     */
    @IrisChecked
    @GET("$API_PATH/discover/frontdoor")
    fun discoverGuideBooksFrontDoor(
        @Query("limit") limit: Int = 10
    ): Single<List<Guide>>

    /**
     * GuidesPermissionsBackgroundJob calls this and stores the reply.
     */
    @GET("$API_PATH/usersendpointpermissions")
    fun getPermissions(): Single<GuidesPermissionsResponse>
}

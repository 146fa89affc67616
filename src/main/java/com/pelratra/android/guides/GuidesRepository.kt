package com.pelratra.android.guides

import android.app.Application
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideFrontDoor
import com.pelratra.android.guides.models.GuideTag
import com.pelratra.android.guides.models.RoadTripPoiResponse
import com.pelratra.android.guides.models.RoadTripRoute
import com.pelratra.android.guides.network.request.GuideBookReorderRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateEntryRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateRequest
import com.pelratra.android.guides.network.request.RoadTripUpdateRequest
import j.b.m.b.b0
import j.b.m.b.e_2
import j.b.m.b.l_2
import j.b.m.b.s

/**
 * Edits return the updated Guide; deletes, save, unsave and updatePublicName return e_2 with no
 * Guide.
 */
interface GuidesRepository {

    /**
     * Kotlin's Map type is read-only, so callers cannot change these cached routes through this
     * property.
     */
    val cachedRoadTripsRouts: Map<String, RoadTripRoute>

    /**
     * Tag calls take a guideKey, while most other calls take a guideBookKey.
     */
    fun addTag(guideKey: String, tag: String): b0<Guide>
    fun cloneGuideBook(guideBookKey: String, guideBook: GuideBookUpdateRequest): b0<Guide>
    fun createEntry(guideBookKey: String, sectionId: String, newEntry: GuideBookUpdateEntryRequest): b0<Guide>
    fun createGuideBook(guideBook: GuideBookUpdateRequest): b0<Guide>
    fun createSection(guideBookKey: String, sectionTitle: String): b0<Guide>
    fun deleteEntry(guideBookKey: String, entryId: String): b0<Guide>
    fun deleteGuideBook(guideBookKey: String): e_2
    fun deleteSection(guideBookKey: String, sectionId: String): b0<Guide>
    fun deleteTag(guideKey: String, tag: String): b0<Guide>
    /**
     * Queries tags matching the given [query] String.
     */
    fun queryTags(query: String, allSources: Boolean = false, languageCode: String, countryCode: String): l_2<List<GuideTag>>
    fun discoverGuideBooksFrontDoor(): b0<List<Guide>>
    fun fetchRoadTripRoute(guideKey: String): b0<RoadTripRoute>
    /**
     * lat and lng default to null, but app has no default, so Kotlin callers that skip the
     * coordinates must pass app by name.
     */
    fun discoverRoadTrips(lat: Double? = null, lng: Double? = null, app: Application): b0<List<Guide>>
    fun getGuideBook(guideBookKey: String, skipNetwork: Boolean): s<Guide>
    fun isGuideBookCached(guideBookKey: String): b0<Boolean>
    /**
     * Coordinates here are Long, unlike the Double values of discoverRoadTrips.
     */
    fun refreshGuidesFrontDoor(isSignedIn: Boolean, skipNetwork: Boolean, lat: Long? = null, lng: Long? = null): s<GuideFrontDoor>
    fun saveGuideBook(guideBookKey: String): e_2
    fun unSaveGuideBook(guideBookKey: String): e_2
    fun updateEntriesOrder(guideBookKey: String, request: GuideBookReorderRequest): b0<Guide>
    fun updateEntry(guideBookKey: String, entryId: String, updatedEntry: GuideBookUpdateEntryRequest): b0<Guide>
    fun updateGuideBook(guideBookKey: String, updatedGuideBook: GuideBookUpdateRequest): b0<Guide>
    fun updateGuideBookBio(guideBookKey: String, newBio: String): b0<Guide>
    fun updatePublicName(publicName: String): e_2
    fun updateSection(guideBookKey: String, sectionId: String, sectionTitle: String): b0<Guide>

    //Road Trips API

    fun createRoadTrip(roadTrip: RoadTripUpdateRequest): b0<Guide>
    /**
     * Needs both the route and the guide key.
     */
    fun getRoadTripPointsOfInterest(roadTripRoute: RoadTripRoute, guideKey: String): b0<RoadTripPoiResponse>
    fun updateRoadTrip(guideBookKey: String, updatedRoadTrip: RoadTripUpdateRequest): b0<Guide>
}

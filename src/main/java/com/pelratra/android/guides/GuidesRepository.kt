/*
 * Declares how guidebooks, tags, road trips and the front door are loaded and changed, each
 * returned as an RxJava stream for callers to subscribe to. The two reads that take a skipNetwork
 * flag return Observables, a type that may emit more than one value. Tag lookup returns a Maybe,
 * which may complete without a list. A route from fetchRoadTripRoute can be passed on to
 * getRoadTripPointsOfInterest.
 */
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
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable

/**
 * Edits return the updated Guide; deletes, save, unsave and updatePublicName return Completable with no
 * Guide.
 */
interface GuidesRepository {

    /**
     * Keyed by String; the Kotlin Map type is read-only, so callers cannot add routes through it.
     */
    val cachedRoadTripsRouts: Map<String, RoadTripRoute>

    fun addTag(guideKey: String, tag: String): Single<Guide>
    fun cloneGuideBook(guideBookKey: String, guideBook: GuideBookUpdateRequest): Single<Guide>
    fun createEntry(guideBookKey: String, sectionId: String, newEntry: GuideBookUpdateEntryRequest): Single<Guide>
    fun createGuideBook(guideBook: GuideBookUpdateRequest): Single<Guide>
    fun createSection(guideBookKey: String, sectionTitle: String): Single<Guide>
    /**
     * Unlike deleteGuideBook, deleting an entry or a section yields the resulting Guide rather
     * than a bare Completable.
     */
    fun deleteEntry(guideBookKey: String, entryId: String): Single<Guide>
    fun deleteGuideBook(guideBookKey: String): Completable
    fun deleteSection(guideBookKey: String, sectionId: String): Single<Guide>
    fun deleteTag(guideKey: String, tag: String): Single<Guide>
    /**
     * Queries tags matching the given [query] String.
     */
    fun queryTags(query: String, allSources: Boolean = false, languageCode: String, countryCode: String): Maybe<List<GuideTag>>
    fun discoverGuideBooksFrontDoor(): Single<List<Guide>>
    fun fetchRoadTripRoute(guideKey: String): Single<RoadTripRoute>
    /**
     * lat and lng default to null, so both may be left out. Because app follows them, it must then
     * be passed by name.
     */
    fun discoverRoadTrips(lat: Double? = null, lng: Double? = null, app: Application): Single<List<Guide>>
    fun getGuideBook(guideBookKey: String, skipNetwork: Boolean): Observable<Guide>
    fun isGuideBookCached(guideBookKey: String): Single<Boolean>
    /**
     * As in discoverRoadTrips, the coordinates are optional and default to null, while isSignedIn
     * and skipNetwork must always be given.
     */
    fun refreshGuidesFrontDoor(isSignedIn: Boolean, skipNetwork: Boolean, lat: Double? = null, lng: Double? = null): Observable<GuideFrontDoor>
    fun saveGuideBook(guideBookKey: String): Completable
    fun unSaveGuideBook(guideBookKey: String): Completable
    fun updateEntriesOrder(guideBookKey: String, request: GuideBookReorderRequest): Single<Guide>
    fun updateEntry(guideBookKey: String, entryId: String, updatedEntry: GuideBookUpdateEntryRequest): Single<Guide>
    fun updateGuideBook(guideBookKey: String, updatedGuideBook: GuideBookUpdateRequest): Single<Guide>
    fun updateGuideBookBio(guideBookKey: String, newBio: String): Single<Guide>
    fun updatePublicName(publicName: String): Completable
    fun updateSection(guideBookKey: String, sectionId: String, sectionTitle: String): Single<Guide>

    //Road Trips API

    fun createRoadTrip(roadTrip: RoadTripUpdateRequest): Single<Guide>
    /**
     * The guide key, when given, keys the cached answer.
     */
    fun getRoadTripPointsOfInterest(roadTripRoute: RoadTripRoute, guideKey: String?): Single<RoadTripPoiResponse>
    /**
     * Like the guidebook edits, this resolves to the resulting Guide, but it takes a
     * RoadTripUpdateRequest.
     */
    fun updateRoadTrip(guideBookKey: String, updatedRoadTrip: RoadTripUpdateRequest): Single<Guide>
}

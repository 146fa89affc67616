/*
 * Acts as the single access point for guide books and road trips, combining a local store
 * (roomDelegate) with remote services that are looked up from Koin each time they are used. Most
 * edits send a request, store the guide the server returns, then hand back the stored copy through
 * saveAndGet. Edits to entries, sections or road trips also clear the in-memory route and POI
 * caches for that guide. Reads either emit the local copy first and then newer server data, or
 * serve from in-memory maps that live as long as this instance.
 */
package com.pelratra.android.guides

import android.app.Application
import app.rx.SchedulersProvider
import com.pelratra.android.core.account.preferences.AccountPreferencesApi
import com.pelratra.android.core.cookies.NetworkUtils
import com.pelratra.android.guides.database.GuidesLocalDataSource
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideFrontDoor
import com.pelratra.android.guides.models.GuidesGeoPoint
import com.pelratra.android.guides.models.GuidesSections
import com.pelratra.android.guides.models.RoadTrip
import com.pelratra.android.guides.models.RoadTripPoiResponse
import com.pelratra.android.guides.models.RoadTripRoute
import com.pelratra.android.guides.network.GuideBooksApi
import com.pelratra.android.guides.network.GuideTagsApi
import com.pelratra.android.guides.network.PoiApi
import com.pelratra.android.guides.network.request.GuideBookAddTagRequest
import com.pelratra.android.guides.network.request.GuideBookReorderRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateBioRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateEntryRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateRequest
import com.pelratra.android.guides.network.request.GuideBookUpdateSectionRequest
import com.pelratra.android.guides.network.request.RoadTripUpdateRequest
import com.pelratra.android.guides.network.response.GuideBooksResponse
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

class GuideRepository(
    private val roomDelegate: GuidesLocalDataSource,
    private val schedulersProvider: SchedulersProvider,
    imageWidth: Int,
    imageHeight: Int
) : GuidesRepository {

    /**
     * Holds the last front-door list returned by the server; it stays null until the first
     * successful fetch, and an empty list is treated as not cached.
     */
    private var cachedDiscoverGuidesFrontDoor: List<Guide>? = null

    /**
     * Built once from the constructor sizes and passed as a query map to most guide book requests.
     */
    private val imageQueryParams = mapOf(
        "locationImageWidth" to imageWidth,
        "locationImageHeight" to imageHeight,
    )

    /**
     * Holds routes keyed by guide key and is exposed through the interface. fetchRoadTripRoute
     * fills it, and clearRoadTripCache removes entries from it.
     */
    override val cachedRoadTripsRouts = mutableMapOf<String, RoadTripRoute>()

    /**
     * Holds POI responses keyed by the key passed to getRoadTripPointsOfInterest. A null key is
     * never stored.
     */
    private val cachedRoadTripsPoiList = mutableMapOf<String, RoadTripPoiResponse>()

    /**
     * Called only from a doAfterSuccess step, so the cached route and POIs are dropped only when
     * the server accepted the edit. The next fetch then loads them again.
     */
    private fun clearRoadTripCache(guideBookKey: String) {
        cachedRoadTripsRouts.remove(guideBookKey)
        cachedRoadTripsPoiList.remove(guideBookKey)
    }

    /**
     * Every access performs a new Koin lookup rather than keeping a reference. The three getters
     * below work the same way.
     */
    private val retrofitService: GuideBooksApi
        get() = KoinJavaComponent.get<GuideBooksApi>(GuideBooksApi::class.java)

    private val accountRetrofitService: AccountPreferencesApi
        get() = KoinJavaComponent.get<AccountPreferencesApi>(AccountPreferencesApi::class.java)

    private val irisRetrofitService: PoiApi
        get() = KoinJavaComponent.get<PoiApi>(PoiApi::class.java)

    private val smartyTagsService: GuideTagsApi
        get() = KoinJavaComponent.get<GuideTagsApi>(GuideTagsApi::class.java)

    /**
     * Any discover error becomes an empty GuidesSections, so the combineLatest in
     * refreshGuidesFrontDoor still gets a value and does not fail.
     */
    private fun discoverGuideBooks(lat: Double?, lng: Double?): Observable<GuidesSections> {
        return retrofitService.discoverGuideBooks(lat = lat, lng = lng)
            .toObservable()
            .onErrorReturn { GuidesSections() }
    }

    /**
     * Reads all local guide books on the io scheduler and sorts and groups them on computation.
     * When skipNetwork is false, the stream emits the local result first and then the server
     * response. A server error comes after the local item has already been emitted.
     */
    private fun getGuideBooks(skipNetwork: Boolean): Observable<GuideBooksResponse> {
        return Single.fromSupplier {
            roomDelegate.getGuideBooks()
        }.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.computation())
            .map { guideBooks ->
                guideBooks.sortedByDescending {
                    // Sorting before grouping keeps each group ordered newest first, because
                    // groupBy preserves element order.
                    it.modificationTimestamp
                }.groupBy {
                    it.editPermissions.owner
                }.let {
                    // Owned guides go in the first slot and the others in the second. A group with
                    // no members yields null, for example a user who owns every local guide gets
                    // null in the second slot.
                    GuideBooksResponse(it[true], it[false], null)
                }
            }.flatMapObservable { localGuideBooks ->
                if (skipNetwork) {
                    Observable.just(localGuideBooks)
                } else {
                    retrofitService.getGuideBooks(imageQueryParams).subscribeOn(schedulersProvider.io())
                        .toObservable()
                        .startWithItem(localGuideBooks)
                }
            }
    }

    /**
     * Once the server Single succeeds, the guide is saved on io and then read back by its key. If
     * the read finds nothing, the server object itself is returned.
     */
    private fun saveAndGet(single: Single<Guide>) = single.flatMap { guideBook ->
        Single.fromSupplier {
            roomDelegate.saveGuideBook(guideBook)
            roomDelegate.getGuideBook(guideBook.guideKey) ?: guideBook
        }.subscribeOn(schedulersProvider.io())
    }

    override fun addTag(guideKey: String, tag: String) = saveAndGet(retrofitService.addTag(guideKey, GuideBookAddTagRequest(tag)))

    override fun cloneGuideBook(guideBookKey: String, guideBook: GuideBookUpdateRequest) = saveAndGet(
        retrofitService.cloneGuideBook(guideBookKey, guideBook, imageQueryParams)
    )

    override fun createEntry(
        guideBookKey: String,
        sectionId: String,
        newEntry: GuideBookUpdateEntryRequest
    ) = saveAndGet(retrofitService.createEntry(guideBookKey, sectionId, newEntry, imageQueryParams).doAfterSuccess { guide ->
        clearRoadTripCache(guide.guideKey)
    })

    override fun createGuideBook(guideBook: GuideBookUpdateRequest) = saveAndGet(retrofitService.createGuideBook(guideBook, imageQueryParams))

    override fun createRoadTrip(roadTrip: RoadTripUpdateRequest) = saveAndGet(retrofitService.createRoadTrip(roadTrip, imageQueryParams))

    override fun createSection(guideBookKey: String, sectionTitle: String) = saveAndGet(
        retrofitService.createSection(guideBookKey, GuideBookUpdateSectionRequest(sectionTitle), imageQueryParams)
    )

    override fun deleteEntry(guideBookKey: String, entryId: String) = saveAndGet(
        retrofitService.deleteEntry(guideBookKey, entryId, imageQueryParams).doAfterSuccess { guide ->
            clearRoadTripCache(guide.guideKey)
        }
    )

    /**
     * The local row is removed only after the server completes. If the server call fails, the
     * local copy stays.
     */
    override fun deleteGuideBook(guideBookKey: String) = retrofitService.deleteGuideBook(guideBookKey)
        .doOnComplete {
            roomDelegate.deleteGuideBook(guideBookKey)
        }

    override fun deleteSection(guideBookKey: String, sectionId: String) = saveAndGet(
        retrofitService.deleteSection(guideBookKey, sectionId, imageQueryParams).doAfterSuccess { guide ->
            clearRoadTripCache(guide.guideKey)
        }
    )

    override fun deleteTag(guideKey: String, tag: String) = saveAndGet(retrofitService.deleteTag(guideKey, tag))

    /**
     * Serves the cache only when it holds at least one guide. Both the null case and the empty
     * case go to the network and store the result. A failed request leaves the cache unchanged.
     */
    override fun discoverGuideBooksFrontDoor(): Single<List<Guide>> {
        return cachedDiscoverGuidesFrontDoor?.let {
            if (it.isNotEmpty()) {
                Single.just(it)
            } else {
                retrofitService.discoverGuideBooksFrontDoor().doOnSuccess { guides ->
                    cachedDiscoverGuidesFrontDoor = guides
                }
            }
        } ?: retrofitService.discoverGuideBooksFrontDoor().doOnSuccess { guides ->
            cachedDiscoverGuidesFrontDoor = guides
        }
    }

    override fun discoverRoadTrips(lat: Double?, lng: Double?, app: Application): Single<List<Guide>> {
        //only cache guide for 1 hour when online
        val cacheMaxTime = if (NetworkUtils.deviceIsOffline(app)) {
            // Both constants are cutoff timestamps, not durations. Offline, trips stored within
            // the last seven days can be returned instead of within one hour.
            OFFLINE_CACHE_MAX_TIME
        } else {
            CACHE_MAX_TIME
        }
        return Single.fromSupplier {
            // No subscribeOn is applied here, so this read runs on whichever thread subscribes.
            roomDelegate.getRoadTrips(cacheMaxTime)
        }.flatMap { localTrips ->
            if (localTrips.isNotEmpty()) {
                // When local trips exist they are returned as they are, without contacting the
                // server.
                Single.just(localTrips)
            } else {
                // A server error is turned into an empty list before the map step below, so that
                // step also runs on failure and replaces the stored trips with that list.
                retrofitService.discoverRoadTrips(lat = lat, lng = lng).onErrorReturn {
                    emptyList()
                }.map { response ->
                    roomDelegate.deleteRoadTrips()
                    roomDelegate.saveRoadTrips(response)
                    response
                }
            }
        }.map<List<Guide>> { it }
    }

    override fun fetchRoadTripRoute(guideKey: String): Single<RoadTripRoute> = cachedRoadTripsRouts[guideKey]?.let {
        // A cached route with no coordinates is refetched, and the new result overwrites it.
        if (it.coordinates.isNotEmpty()) {
            Single.just(it)
        } else {
            retrofitService.getRoadTripRoute(guideKey).doOnSuccess { routes ->
                cachedRoadTripsRouts[guideKey] = routes
            }
        }
    } ?: retrofitService.getRoadTripRoute(guideKey).doOnSuccess { routes ->
        cachedRoadTripsRouts[guideKey] = routes
    }

    /**
     * Emits the local guide first if one exists. Unless skipNetwork is set, it then fetches the
     * server copy and emits a second value only when the modification timestamps differ. For
     * example, local 100 and server 100 give one emission, while local 100 and server 120 give
     * two, the second being the re-read stored copy. With no local copy, the server result is
     * saved and emitted, or with skipNetwork nothing is emitted. The stream then completes.
     */
    override fun getGuideBook(guideBookKey: String, skipNetwork: Boolean): Observable<Guide> {
        return Observable.create { emitter ->
            Maybe.fromSupplier<Guide> {
                roomDelegate.getGuideBook(guideBookKey)
            }.subscribeOn(schedulersProvider.io())
                .doOnSuccess { emitter.onNext(it) }
                .flatMap { localGuideBook ->
                    if (skipNetwork) {
                        Maybe.just(localGuideBook)
                    } else {
                        retrofitService.getGuideBook(guideBookKey, imageQueryParams)
                            .filter {
                                it.modificationTimestamp != localGuideBook.modificationTimestamp
                            }
                            .map {
                                roomDelegate.saveGuideBook(it)
                                // The guide was saved just before this read. If the read still
                                // returns null, the exception ends the stream through onError.
                                roomDelegate.getGuideBook(it.guideKey)!!
                            }
                            .doOnSuccess { emitter.onNext(it) }
                            .flatMap { Maybe.just(localGuideBook) }
                            .switchIfEmpty(Maybe.just(localGuideBook))
                    }
                }
                .switchIfEmpty(
                    if (skipNetwork) {
                        // This placeholder is never emitted because it has no doOnSuccess. The
                        // observable just completes with no items.
                        Single.just(Guide())
                    } else {
                        retrofitService.getGuideBook(guideBookKey, imageQueryParams)
                            .map {
                                roomDelegate.saveGuideBook(it)
                                roomDelegate.getGuideBook(it.guideKey) ?: it
                            }
                            .doOnSuccess { emitter.onNext(it) }
                    }
                )
                .ignoreElement()
                .subscribe(
                    { emitter.onComplete() },
                    {
                        emitter.onError(it)
                    }
                )
        }
    }

    /**
     * A non-null key with a cached response returns that response. Otherwise the route coordinates
     * are converted to geo points and sent, and the response is cached only under a non-null key.
     */
    override fun getRoadTripPointsOfInterest(roadTripRoute: RoadTripRoute, key: String?) = key?.let {
        cachedRoadTripsPoiList[it]?.let { response ->
            Single.just(response)
        }
    } ?: irisRetrofitService.getPoiListForRoute(
        route = roadTripRoute.coordinates.map {
            GuidesGeoPoint.mapFrom(it)
        }
    ).doOnSuccess { response ->
        if (key != null) {
            cachedRoadTripsPoiList[key] = response
        }
    }

    /**
     * Checks for stored rows by count rather than by loading the guide, and reports true for any
     * count above zero.
     */
    override fun isGuideBookCached(guideBookKey: String): Single<Boolean> {
        return Single.fromSupplier {
            roomDelegate.getGuideBookCount(guideBookKey)
        }.subscribeOn(schedulersProvider.io())
            .observeOn(schedulersProvider.computation())
            .map { it > 0 }
    }

    /**
     * The query string is passed as the last argument to the service, after the flags and codes.
     * Any failure yields an empty list.
     */
    override fun queryTags(query: String, allSources: Boolean, languageCode: String, countryCode: String) = smartyTagsService.queryTags(allSources, languageCode, countryCode, query).map { it }.onErrorResumeNext {
        Maybe.just(emptyList())
    }

    /**
     * combineLatest waits until both sources have emitted, then emits again on each later item. A
     * signed-in user who is not skipping the network can therefore get up to two front doors: one
     * with local guides and one with server guides, each paired with the latest discover sections.
     */
    override fun refreshGuidesFrontDoor(isSignedIn: Boolean, skipNetwork: Boolean, lat: Double?, lng: Double?) =
        Observable.combineLatest(
            if (isSignedIn) {
                getGuideBooks(skipNetwork)
            } else {
                Observable.just(GuideBooksResponse())
            },
            discoverGuideBooks(lat, lng),
            BiFunction { savedAndOwnedGuides, discoverGuides ->
                GuideFrontDoor(savedAndOwnedGuides, discoverGuides)
            }
        )

    /**
     * After the server marks the guide as saved, the full guide is fetched and stored locally.
     * Completion means it was stored, and no guide is emitted.
     */
    override fun saveGuideBook(guideBookKey: String) = retrofitService.saveGuideBook(guideBookKey)
        .andThen(retrofitService.getGuideBook(guideBookKey, imageQueryParams).map {
            roomDelegate.saveGuideBook(it)
        }.ignoreElement())

    /**
     * Mirrors deleteGuideBook: the local copy is dropped only after the server confirms the
     * unsave.
     */
    override fun unSaveGuideBook(guideBookKey: String) = retrofitService.unSaveGuideBook(guideBookKey).doOnComplete {
        roomDelegate.deleteGuideBook(guideBookKey)
    }

    override fun updateEntriesOrder(guideBookKey: String, request: GuideBookReorderRequest) = saveAndGet(
        retrofitService.updateEntriesOrder(guideBookKey, request, imageQueryParams).doAfterSuccess { guide ->
            clearRoadTripCache(guide.guideKey)
        }
    )

    override fun updateEntry(
        guideBookKey: String,
        entryId: String,
        updatedEntry: GuideBookUpdateEntryRequest
    ) = saveAndGet(
        retrofitService.updateEntry(guideBookKey, entryId, updatedEntry, imageQueryParams).doAfterSuccess { guide ->
            clearRoadTripCache(guide.guideKey)
        }
    )

    override fun updateGuideBook(guideBookKey: String, updatedGuideBook: GuideBookUpdateRequest) = saveAndGet(
        retrofitService.updateGuideBook(guideBookKey, updatedGuideBook, imageQueryParams)
    )

    override fun updateGuideBookBio(guideBookKey: String, newBio: String) = saveAndGet(
        retrofitService.updateGuideBookBio(guideBookKey, GuideBookUpdateBioRequest(newBio), imageQueryParams)
    )

    /**
     * Passes the call straight to the account service and does not touch local data or caches.
     */
    override fun updatePublicName(publicName: String) = accountRetrofitService.updatePublicName(publicName)

    override fun updateRoadTrip(guideBookKey: String, updatedRoadTrip: RoadTripUpdateRequest) = saveAndGet(
        retrofitService.updateRoadTrip(guideBookKey, updatedRoadTrip, imageQueryParams).doAfterSuccess { guide ->
            clearRoadTripCache(guide.guideKey)
        }
    )

    override fun updateSection(guideBookKey: String, sectionId: String, sectionTitle: String) = saveAndGet(
        retrofitService.updateSection(guideBookKey, sectionId, GuideBookUpdateSectionRequest(sectionTitle), imageQueryParams)
    )

    companion object {
        // Each read recomputes the cutoff from the current clock. For example, at 10,000,000 ms it
        // gives 10,000,000 − 3,600,000 = 6,400,000.
        val CACHE_MAX_TIME: Long get() = System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1) //1 hour
        val OFFLINE_CACHE_MAX_TIME: Long get() = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7) //1 week
    }
}

package com.pelratra.android.streamingsearch.results.list.hotel.maprenovation

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.rx.SchedulersProvider
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.map.MapFacade
import com.pelratra.android.core.map.Marker
import com.pelratra.android.hotels.search.HotelSearchLiveData
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.search.hotels.model.StayResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HotelsMapViewModel : ViewModel(),
    KoinComponent {

    private val hotelSearchLiveData: HotelSearchLiveData by inject()
    private val locationLiveData: app.rx.SchedulersProvider by inject()
    private val appSettings: ApplicationSettings by inject()
    private val appConfig: AppConfig by inject()
    private val schedulersProvider: SchedulersProvider by inject()

    private val hotelResultsLiveData: LiveData<List<StayResult>> =
            hotelSearchLiveData.transform { hotels }

    val mapCameraPaddingLiveData: LiveData<MapPadding> =
        MutableLiveData<MapPadding>()


    /**
     * A null list counts as 0, so observers never receive null.
     */
    val resultCount: LiveData<Int> =
            Transformations.map(hotelResultsLiveData) { list -> list?.size ?: 0 }

    val mapResultCount: LiveData<Int> =
            Transformations.map(hotelResultsLiveData) { list -> list?.size ?: 0 }

    val shouldShowKeplerMapLiveData =
        Transformations.map(hotelSearchLiveData) {
            // The map is shown only outside filter mode.
            !it.isInFilterMode
        }

    /**
     * Tile tracking is the inverse of map visibility, so it is true only in filter mode.
     */
    val shouldTrackMapTilesLiveData =
        Transformations.map(shouldShowKeplerMapLiveData) {
            it.not()
        }

    val shouldShowHotelsListLiveData =
        Transformations.map(shouldShowKeplerMapLiveData) {
            !hotelSearchLiveData.isInFilterMode
        }

    /**
     * False maps to GONE rather than INVISIBLE, so the hidden container takes no layout space.
     */
    val shouldShowMapViewContainer =
        Transformations.map(shouldShowKeplerMapLiveData) { visible -> if (visible) View.VISIBLE else View.GONE }

    val shouldShowListViewContainer =
        Transformations.map(shouldShowHotelsListLiveData) { visible -> if (visible) View.VISIBLE else View.GONE }

    val map =
        MutableLiveData<MapFacade?>()

    private val markerTag = "HOTEL_MARKER"

    /**
     * Every marker gets the same markerTag, which a click strategy's keyTag can be compared
     * against.
     */
    val markers =
        hotelResultsLiveData.combineWith(map) { hotels, map ->
            createHotelMarkers(hotels, markerTag, map, false)
        }


    /**
     * Stays null until both a search request and a location are available.
     */
    val selectedHotelRequestParameters =
            hotelSearchLiveData.combineWith(locationLiveData) { search, location ->
                if (search?.hotelSearchRequest != null && location != null) {
                    HotelSearchRequestData(search.hotelSearchRequest.toHotelRequestBuilder())
                } else null
            }

    /**
     * Exposed as read-only LiveData. The ?. skips the update when no mutable instance is returned.
     */
    fun setPadding(padding: MapPadding) {
        mapCameraPaddingLiveData
                .asMutableOrWarn("setPadding")
                ?.value = padding
    }

    /**
     * The new search is set up before fetch is called, and both calls are tagged "init".
     */
    fun init(parameters: HotelsRequestData) {
        hotelSearchLiveData.newSearch("init", parameters)
        hotelSearchLiveData.fetch("init", 1)
    }

    private val AcceptAllMarkersPredicate = { _: MapFacade?, _: Marker? -> true }
    private val AcceptAllMarkersFilter = { _: MapFacade?, _: Marker? -> true }

}

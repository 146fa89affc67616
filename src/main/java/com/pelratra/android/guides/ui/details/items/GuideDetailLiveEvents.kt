/*
 * Holds a fixed set of SingleLiveEvent fields, each typed by the payload its observers receive,
 * plus small data classes that bundle several values into one payload. A producer sets a value on
 * one field, and whatever observes that field reacts to it. Each field is a separate instance, so
 * posting to one has no effect on the others. Unit-typed fields carry no data, only the fact that
 * the event fired.
 */
package com.pelratra.android.guides.ui.details.items

import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.guides.GuideCategory
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.ui.GuideSnackbar
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem

class GuideDetailLiveEvents {

    /**
     * The String payload is nullable, so observers of this event and the other String? events must
     * handle a null value.
     */
    val openPlaceLiveEvent = SingleLiveEvent<String?>()
    val openPlacePoiEditLiveEvent = SingleLiveEvent<GuideDetailPlaceItem>()
    val openNoteLiveEvent = SingleLiveEvent<String?>()
    val editGuideLiveEvent = SingleLiveEvent<Guide>()
    val addNoteLiveEvent = SingleLiveEvent<String?>()
    val addPlaceLiveEvent = SingleLiveEvent<AddPlaceEvent>()
    val shareGuideLiveEvent = SingleLiveEvent<ShareGuideEvent>()
    val deleteGuideLiveEvent = SingleLiveEvent<Unit>()
    val closeGuideLiveEvent = SingleLiveEvent<Unit>()
    val showSnackbarLiveEvent = SingleLiveEvent<GuideSnackbar>()
    val invalidateOptionsMenuLiveEvent = SingleLiveEvent<Unit>()
    val updateMapLiveEvent = SingleLiveEvent<UpdateMapWithPlacesEvent>()
    /**
     * Uses the same payload type as updateMapLiveEvent but is a separate channel, so an observer
     * of one never receives the other's values.
     */
    val updatePoiMapLiveEvent = SingleLiveEvent<UpdateMapWithPlacesEvent>()
    val setupMapBoundariesLiveEvent = SingleLiveEvent<List<PlaceItemViewModel>>()
    val openLoginEvent = SingleLiveEvent<Unit>()
    val updateBioLiveEvent = SingleLiveEvent<BioEditData>()
    val updateSectionTitleLiveEvent = SingleLiveEvent<SectionTitleItem>()
    val updatePlaceDescriptionLiveEvent = SingleLiveEvent<PlaceItemViewModel>()
    val updatePlaceCategoryLiveEvent = SingleLiveEvent<PlaceItemViewModel>()
    val openGoogleMapLiveEvent = SingleLiveEvent<GoogleMapEvent>()
    val addTagLiveEvent = SingleLiveEvent<Unit>()
    val openGuideLiveEvent = SingleLiveEvent<OpenGuideEvent>()
    val openFiltersLiveEvent = SingleLiveEvent<GuideCategory>()
    val createSectionLiveEvent = SingleLiveEvent<Unit>()
    val openStayDetailsPageLiveEvent = SingleLiveEvent<GuideStayEvent>()

    /**
     * locationId and locationType default to null, so callers can pass only the guide key and
     * coordinates.
     */
    data class AddPlaceEvent(
        val guideKey: String?,
        val lat: Double,
        val lon: Double,
        val locationId: String? = null,
        val locationType: String? = null
    )

    data class ShareGuideEvent(val title: String?, val message: String?)

    /**
     * entries may be null, and nothing here checks currentSelectedIndex against the list's size.
     */
    data class UpdateMapWithPlacesEvent(val entries: List<PlaceItemViewModel>?, val currentSelectedIndex: Int)

    data class OpenGuideEvent(val guideKey: String?, val title: String?, val isRoadTrip: Boolean)

    /**
     * Every field is nullable, so the receiver must cope with any mix of missing location, address
     * or Uri.
     */
    data class GoogleMapEvent(val latLng: LatLng?, val address: String?, val uri: Uri?)

    data class GuideStayEvent(val placeId: String?, val placeName: String?, val cityId: String?)
}

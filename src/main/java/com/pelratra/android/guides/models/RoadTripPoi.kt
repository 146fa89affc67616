package com.pelratra.android.guides.models

import com.google.gson.annotations.SerializedName
import com.pelratra.android.guides.toViewType
import com.pelratra.android.guides.R
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem

/**
 * Data class representing a point of interest (POI) with detailed information,
 * location, type, and photos.
 *
 * @property localizedName The localized name of the POI.
 * @property placeId The unique identifier for the place.
 * @property placeSource The source of the place information.
 * @property guidesGeoPoint The geographical coordinates of the POI.
 * @property locationTypes A list of types that describe the POI.
 * @property photos A list of images associated with the POI.
 * @property clickOutUrl The URL associated with the POI for external link.
 */
data class RoadTripPoi(
    @SerializedName("localizedName") val localizedName: String?,
    @SerializedName("placeId") val placeId: String?,
    @SerializedName("placeSource") val placeSource: PlaceSource?,
    @SerializedName("irisPoint") val guidesGeoPoint: GuidesGeoPoint,
    @SerializedName("locationTypes") val locationTypes: List<EntryKind>,
    @SerializedName("photos") val photos: List<GuideImage>,
    @SerializedName("clickoutUrl") val clickOutUrl: String?
) {
    /**
     * Both fields are nullable, so a photo may lack a URL or attributions.
     */
    data class GuideImage(
        @SerializedName("photoUrl") var url: String?,
        @SerializedName("htmlPhotoAttributions") var attributions: List<String>?
    )

    /**
     * Converts the POI to a `GuideDetailPlaceItem` which is used for displaying detail information in the UI.
     *
     * @return A `GuideDetailPlaceItem` representing the current POI.
     */
    fun toPlaceItem(): GuideDetailPlaceItem {
        /**
         * Only the first location type picks the icon, pins and label. With an empty list viewType
         * is null, and each of those fields falls back to the "other" resource.
         */
        val viewType = locationTypes.firstOrNull()
            ?.let { it.toViewType() }
        /**
         * The photo URL comes from the first photo only, and the attribution from that photo's
         * first entry. Either is null when the list is empty or the value is missing. The address
         * and description are always empty here.
         */
        return GuideDetailPlaceItem(
            id = placeId.orEmpty(),
            formattedAddress = "",
            lat = guidesGeoPoint.lat,
            lng = guidesGeoPoint.lng,
            description = "",
            placeName = localizedName.orEmpty(),
            icon = viewType?.icon ?: R.drawable.ic_guides_other,
            mapPin = viewType?.pin ?: R.drawable.pin_guides_other,
            mapPinSelected = viewType?.pinSelected ?: R.drawable.pin_selected_guides_other,
            placeTypeLabel = viewType?.label ?: R.string.GUIDE_PLACE_OTHER,
            pictureUrl = photos.firstOrNull()?.url,
            pictureAttribution = photos.firstOrNull()?.attributions?.firstOrNull(),
            placeType = viewType,
            placeSource = placeSource
        )
    }
}

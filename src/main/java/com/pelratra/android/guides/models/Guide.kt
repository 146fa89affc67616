/*
 * Describes a travel guide that Gson builds from JSON through each property's SerializedName key.
 * Several Kotlin names differ from their keys: "key" fills guideKey, "viewCount" fills viewsCount
 * and "savedByLoadingUser" fills savedByCurrentUser. Nested classes model the creator, location
 * and images, save state, edit permission and guide kind. The Context-taking creator helpers fall
 * back to a string resource when the name is empty.
 */
package com.pelratra.android.guides.models

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.pelratra.android.guides.R
import java.util.Locale

open class Guide (@SerializedName("key") open var guideKey: String,
                                  @SerializedName("title") var title: String,
                                  @SerializedName("creationTimestamp") var creationTimestamp: Long,
                                  @SerializedName("modificationTimestamp") var modificationTimestamp: Long,
                                  @SerializedName("creator") var creator: GuideCreator,
                                  @SerializedName("creatorDetails") var creatorDetails: CreatorDetails?,
                                  @SerializedName("editPermissions") var editPermissions: EditPermissions,
                                  @SerializedName("location") var location: GuideLocation,
                                  @SerializedName("publishable") var publishable: Boolean,
                                  @SerializedName("sections") var sections: MutableList<GuideSection>?,
                                  @SerializedName("shareUrl") var shareUrl: String,
                                  @SerializedName("saveState") var saveState: SaveState,
                                  @SerializedName("userBio") var userBio: String,
                                  @SerializedName("likesCount") var likesCount: Int,
                                  @SerializedName("viewCount") var viewsCount: Int,
                                  @SerializedName("savedByLoadingUser") var savedByCurrentUser: Boolean,
                                  @SerializedName("type") var type: GuideType,
                                  @SerializedName("tags") var tags: List<GuideTag>?) {

    // No-argument constructor fills every field with empty or zero values: empty strings, zero
    // timestamps and counts, false flags, null sections, tags and creatorDetails, and a location
    // at GeoPoint(0.0, 0.0). Type is DESTINATION, so isDestination is true for such an instance.
    constructor () : this("", "", 0, 0, GuideCreator(""), null, EditPermissions(false), GuideLocation("", null, GeoPoint(0.0, 0.0), "", null, null), false, null, "", SaveState(false, false), "", 0, 0, false, GuideType.DESTINATION, null)

    // Computed on each read from type, so changing type changes the result at once.
    val isDestination: Boolean get() {
        return type == GuideType.DESTINATION
    }

    // GuideType has two constants, so at most one of isRoadTrip and isDestination is true.
    val isRoadTrip: Boolean get() {
        return type == GuideType.ROAD_TRIP
    }

    data class GuideCreator(
            @SerializedName("name") var name: String
    ) {
        // Upper-cased first letter of the name, or of the anonymous label when the name is empty
        fun getInitial(context: Context): String {
            return if (name.isEmpty()) {
                // An empty name takes the first character of the anonymous-creator string, then
                // upper-cases it with the device's default locale.
                context.getString(R.string.GUIDES_ANONYMOUS_CREATOR).first().toString().uppercase(Locale.getDefault())
            } else {
                // For example, the name "anna" yields "A".
                name.first().toString().uppercase(Locale.getDefault())
            }
        }

        /**
         * Returns the stored name as is, and returns the localized anonymous label only when the
         * name is the empty string.
         */
        fun getName(context: Context): String {
            return if (name.isEmpty()) {
                context.getString(R.string.GUIDES_ANONYMOUS_CREATOR)
            } else {
                name
            }
        }

        /**
         * Replaces the data class's generated text so only the name appears, under the label
         * "Creator".
         */
        override fun toString(): String {
            return "Creator(name=$name)"
        }
    }

    // Every field is nullable, and each JSON key carries a "location" prefix, such as
    // "locationLatLng" for geoPoint.
    data class GuideLocation(
            @SerializedName("locationId") var id: String?,
            @SerializedName("locationImages") var images: List<LocationImage>?,
            @SerializedName("locationLatLng") var geoPoint: GeoPoint?,
            @SerializedName("locationName") var name: String?,
            @SerializedName("locationDisplayName") var displayName: String?,
            @SerializedName("locationType") var type: GuideLocationType?
    ) {
        override fun toString(): String {
            return "Location(id=$id, images=$images, geoPoint=$geoPoint, name=$name, displayName=$displayName, type=$type)"
        }

        /**
         * The attributions list is read from the JSON key "htmlAttributions".
         */
        data class LocationImage(@SerializedName("path") var path: String?,
                                 @SerializedName("url") var url: String?,
                                 @SerializedName("htmlAttributions") var attributions: List<String>?) {
            override fun toString(): String {
                return "Image(path=$path, url=$url, attributions=$attributions)"
            }
        }
    }

    // Each SerializedName value matches the constant's own name, so JSON values map to constants
    // with the same spelling.
    enum class GuideType {
        @SerializedName("DESTINATION")
        DESTINATION,
        @SerializedName("ROAD_TRIP")
        ROAD_TRIP
    }

    data class CreatorDetails(@SerializedName("profileImageUrl") var profileImageUrl: String?, @SerializedName("bio") var bio: String?)

    // savable and saved are separate flags. The toString output labels the object "SavedState"
    // rather than the class name.
    data class SaveState(@SerializedName("savable") var savable: Boolean, @SerializedName("saved") var saved: Boolean) {
        override fun toString(): String {
            return "SavedState(savable=$savable, saved=$saved)"
        }
    }

    // owner is the only permission flag; the no-argument Guide sets it to false.
    data class EditPermissions(@SerializedName("owner") var owner: Boolean)
}

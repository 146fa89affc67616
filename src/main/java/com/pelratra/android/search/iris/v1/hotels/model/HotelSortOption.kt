/*
 * Lists the hotel result orderings, each with a key string that Gson also uses through
 * SerializedName when reading or writing the option. fromSortKey looks up an option by that key.
 * The companion also groups the options into an ordered list shown to the user and a list for
 * accessory searches, and names a general default and a default for searches around a specific
 * location.
 */
package com.pelratra.android.search.iris.v1.hotels.model

import com.google.gson.annotations.SerializedName

enum class HotelSortOption(val sortKey: String) {

       @SerializedName("price")
       PRICE_ASCENDING("price"),

       @SerializedName("points")
       POINTS_DESCENDING("points"),

       @SerializedName("stars")
       STARS_DESCENDING("stars"),

       @SerializedName("userRating")
       RATING_DESCENDING("userRating"),

       @SerializedName("distance")
       DISTANCE_ASCENDING("distance"),

       @SerializedName("deals")
       DEALS_DESCENDING("deals"),

       @SerializedName("rank")
       FEATURED_DESCENDING("rank");

       companion object {

              fun fromSortKey(sortKey: String): HotelSortOption? {
                  // Scans every value in order and returns the first whose sortKey matches
                  // exactly, or null if none does. For example, "rating" gives null because the
                  // stored key is "userRating".
                  return values().firstOrNull { sortOption -> sortOption.sortKey ==  sortKey}
              }

              val SORT_OPTIONS_PRESENTED_TO_THE_USER =
                  listOf(FEATURED_DESCENDING, POINTS_DESCENDING, PRICE_ASCENDING, DISTANCE_ASCENDING, DEALS_DESCENDING, RATING_DESCENDING, STARS_DESCENDING)

              val SORT_OPTIONS_FOR_ACCESSORY_SEARCHES =
                  listOf(FEATURED_DESCENDING)

              val DEFAULT_SORT_OPTION =
                  FEATURED_DESCENDING

              val SPECIFIC_LOCATION_DEFAULT_SORT_OPTION =
                  DISTANCE_ASCENDING
       }

}

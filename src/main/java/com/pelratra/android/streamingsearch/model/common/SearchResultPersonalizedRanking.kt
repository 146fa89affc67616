/*
 * Holds a search result's personalized ranking tag, which is the kind of past interaction and its
 * date as a raw string, and can be read by Gson and passed as a Parcelable.
 */
package com.pelratra.android.streamingsearch.model.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.DateParser
import com.pelratra.android.core.util.StringUtils
import java.time.LocalDate
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchResultPersonalizedRanking(
    @SerializedName("category") val eventType: EventType?,
    @SerializedName("previousDate") private val eventDateString: String?
) : Parcelable {

    @Parcelize
    enum class EventType : Parcelable {

        @SerializedName("booked") PREVIOUSLY_BOOKED,
        @SerializedName("clicked") PREVIOUSLY_CLICKED,
        @SerializedName("saved") PREVIOUSLY_SAVED;
    }

    /**
     * Parsed on first read from the raw string and cached. It is excluded from Gson and from
     * parceling, so after either it is rebuilt from the string. A parse failure is reported to the
     * crash reporter and leaves the value null, so parsing is tried again on every read.
     */
    @IgnoredOnParcel
    @Transient
    var eventDate: LocalDate? = null
        get() {
            if (field == null && !StringUtils.isEmpty(eventDateString)) {
                try {
                    field = DateParser.fromString(eventDateString)
                } catch (e: Exception) {
                    CrashReporter.crashlytics(e)
                }
            }
            return field
        }
        private set
}

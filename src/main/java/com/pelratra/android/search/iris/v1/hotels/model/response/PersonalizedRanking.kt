/*
 * Holds a previous-interaction record from the search response: its type, a date parsed by
 * LocalDateStringTypeAdapter, and a count.
 */
package com.pelratra.android.search.iris.v1.hotels.model.response

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.json.LocalDateStringTypeAdapter
import java.time.LocalDate

/**
 * Fields missing from the JSON keep the no-arg defaults: null type, the current date and count 0.
 */
data class PersonalizedRanking(
    @SerializedName("interactionType") val type: PreviousInteraction?,
    @JsonAdapter(LocalDateStringTypeAdapter::class)
    @SerializedName("date") val date: LocalDate,
    @SerializedName("count") val count: Int
) {
    // No-arg constructor used when deserializing
    constructor() : this(null, LocalDate.now(), 0)

    override fun toString(): String {
        return "IrisHotelSearchResponseResultPersonalizedRanking" + "(type=$type, date=$date, count=$count)"
    }
}

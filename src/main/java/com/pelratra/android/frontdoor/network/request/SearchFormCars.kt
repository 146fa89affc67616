/*
 * Holds a car search: pick-up and drop-off places, their localized names, dates, hours and driver
 * age, each sent under its annotated JSON name, with both dates converted through
 * LocalDateAdapter.
 */
package com.pelratra.android.frontdoor.network.request

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.iris.IrisSearchLocation
import app.network.adapter.LocalDateAdapter
import java.time.LocalDate

/**
 * Every field defaults to null, so a partial form can be built with named arguments; date and hour
 * travel as separate fields, the hour as a bare Int.
 */
data class SearchFormCars(
    @SerializedName("pickUpLocation") val pickUpLocation: IrisSearchLocation? = null,
    @SerializedName("dropOffLocation") val dropOffLocation: IrisSearchLocation? = null,
    @SerializedName("localizedPickUpLocationName") val localizedPickUpLocationName: String? = null,
    @SerializedName("localizedDropOffLocationName") val localizedDropOffLocationName: String? = null,
    @SerializedName("pickUpDate")
    @JsonAdapter(LocalDateAdapter::class)
    val pickUpDate: LocalDate? = null,
    @SerializedName("pickUpHour") val pickUpHour: Int? = null,
    @SerializedName("dropOffDate")
    @JsonAdapter(LocalDateAdapter::class)
    val dropOffDate: LocalDate? = null,
    @SerializedName("dropOffHour") val dropOffHour: Int? = null,
    @SerializedName("driverAge") val driverAge: Int? = null,
) : SearchForm

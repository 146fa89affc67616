/*
 * Holds one day's forecast price. Gson fills it from the "date" and "price" keys, reading the date
 * through LocalDateToMillisecondsTypeAdapter, and the class travels between Android components as
 * a Parcelable. writeToParcel and CREATOR must agree on the order: the date as ISO text first,
 * then the boxed price. Either one may be null.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

/**
 * One point of the price forecast graph: the price expected on a day.
 */
data class FlightPriceForecastChartData(
        @SerializedName("date")
        @JsonAdapter(LocalDateToMillisecondsTypeAdapter::class)
        val date: LocalDate? = null,
        @SerializedName("price") val price: Double? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(date?.toString())
        out.writeValue(price)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightPriceForecastChartData> = object : Parcelable.Creator<FlightPriceForecastChartData> {
            override fun createFromParcel(parcel: Parcel): FlightPriceForecastChartData =
                FlightPriceForecastChartData(parcel.readString()?.let { LocalDate.parse(it) }, parcel.readValue(Double::class.java.classLoader) as Double?)

            override fun newArray(size: Int): Array<FlightPriceForecastChartData?> = arrayOfNulls(size)
        }
    }
}

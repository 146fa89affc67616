/*
 * Holds a flight price prediction: the recommended action with its short and long texts, optional
 * forecast chart points, an optional price change with its date, the currency, the departure date
 * and a success flag. Gson reads it from JSON, turning the two dates into LocalDate through
 * LocalDateToMillisecondsTypeAdapter. The class is passed between Android components as a
 * Parcelable. writeToParcel and PricePredictionResponseCreator.createFromParcel are a pair that
 * must keep the same field order, so a new field has to sit at the same position in both.
 */
package com.pelratra.android.streamingsearch.model.flight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.util.ArrayList

data class PricePredictionResponse(
        @SerializedName("recommendedAction") val action: PriceAction,
        @SerializedName("actionShortTitle") val actionShortTitle: String,
        @SerializedName("actionShortDescription") val actionShortDescription: String,
        @SerializedName("actionLongTitle") val actionLongTitle: String,
        @SerializedName("actionLongDescription") val actionLongDescription: String,
        @SerializedName("chartDetails") val chartDetails: List<FlightPriceForecastChartData> = emptyList(),
        @SerializedName("priceChange") val priceChange: Double? = null,
        @SerializedName("priceChangeDate")
        @JsonAdapter(LocalDateToMillisecondsTypeAdapter::class)
        val priceChangeDate: LocalDate? = null,
        @SerializedName("currencyCode") val currencyCode: String?,
        @SerializedName("departDate")
        @JsonAdapter(LocalDateToMillisecondsTypeAdapter::class)
        val departDate: LocalDate? = null,
        @SerializedName("success") val success: Boolean = false
) : Parcelable {
    /**
     * True only when the list holds at least one chart point.
     */
    fun getHasChartDetails() = chartDetails != null && !chartDetails.isEmpty()
    /**
     * Only a strictly positive change counts: null, 0.0 and -4.5 all give false, and 12.5 gives
     * true.
     */
    fun getHasPriceChange() = priceChange != null && priceChange > 0

    override fun describeContents() = 0

    /**
     * A Parcel carries no field names, so createFromParcel must read the values back in exactly
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by its name and restored with PriceAction.valueOf, which throws for a
        // name that is not one of its constants.
        out.writeString(action.name)
        out.writeString(actionShortTitle)
        out.writeString(actionShortDescription)
        out.writeString(actionLongTitle)
        out.writeString(actionLongDescription)
        // The count goes first so the reader knows how many parcelables follow; an empty list
        // writes just 0.
        out.writeInt(chartDetails.size)
        chartDetails.forEach {
            out.writeParcelable(it, flags)
        }
        // A 0/1 flag marks whether a double follows: null writes 0, and 12.5 writes 1 then 12.5.
        if (priceChange == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(priceChange)
        }
        // LocalDate is Serializable and writeSerializable accepts null, so the optional dates need
        // no presence flag.
        out.writeSerializable(priceChangeDate)
        out.writeString(currencyCode)
        out.writeSerializable(departDate)
        out.writeInt(if (success) 1 else 0)
    }

    class PricePredictionResponseCreator : Parcelable.Creator<PricePredictionResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PricePredictionResponse {
            val action = PriceAction.valueOf(parcel.readString())
            val actionShortTitle = parcel.readString()
            val actionShortDescription = parcel.readString()
            val actionLongTitle = parcel.readString()
            val actionLongDescription = parcel.readString()
            val chartDetailsCount = parcel.readInt()
            // Gets one readParcelable for each index from 0 to count-1, so a count of 0 reads
            // nothing.
            val chartDetails = ArrayList<FlightPriceForecastChartData?>(chartDetailsCount)
            (0..chartDetailsCount - 1).mapTo(chartDetails) {
                parcel.readParcelable<FlightPriceForecastChartData>(PricePredictionResponse::class.java.classLoader)
            }
            // Reads the double only when the flag written by writeToParcel is non-zero.
            val priceChange: Double? = if (parcel.readInt() == 0) null else parcel.readDouble()
            val priceChangeDate = parcel.readSerializable() as LocalDate?
            val currencyCode: String? = parcel.readString()
            val departDate = parcel.readSerializable() as LocalDate?
            val success = parcel.readInt() != 0

            return PricePredictionResponse(action, actionShortTitle, actionShortDescription, actionLongTitle,
                    actionLongDescription, chartDetails as List<FlightPriceForecastChartData>, priceChange,
                    priceChangeDate, currencyCode, departDate, success)
        }

        override fun newArray(size: Int): Array<out PricePredictionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PricePredictionResponse> = PricePredictionResponseCreator()
    }
}

/*
 * CarRentalAgencyLocation describes one pick-up or drop-off place, with its address, coordinates,
 * type and scores, and turns itself into a Parcel and back. writeToParcel writes the fields in a
 * fixed order, and createFromParcel reads them back in that same order. A change to one side must
 * be mirrored in the other. Each nullable nested value is preceded by a 0/1 presence flag, and the
 * score map is written as a count followed by key and score pairs.
 */
package com.pelratra.android.streamingsearch.model.car

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.map.LatLng

data class CarRentalAgencyLocation(
    val airportCode: String?,
    val address: String?,
    val city: String?,
    val countryCode: String?,
    val coordinates: LatLng?,
    val terminalName: String?,
    val locationTypeKey: String? = null,
    val locationType: CarAgencyLocation.LocationType? = null,
    val scoreBreakdown: HashMap<String, CarAgencyOverallScore> = HashMap(),
    val overallScore: CarAgencyOverallScore? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(airportCode)
        out.writeString(address)
        out.writeString(city)
        out.writeString(countryCode)
        // writeParcelable records the value's class, so readParcelable needs a class loader to
        // rebuild it.
        out.writeParcelable(coordinates, flags)
        out.writeString(terminalName)
        out.writeString(locationTypeKey)
        if (locationType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by its constant name. When reading, valueOf throws
            // IllegalArgumentException if that name is no longer a constant.
            out.writeString(locationType.name)
        }
        // The count comes first so the reader knows how many pairs follow. For example, two
        // entries are written as 2, key1, score1, key2, score2. HashMap iteration order does not
        // matter, because the reader rebuilds the map by key.
        out.writeInt(scoreBreakdown.size)
        for ((key, value) in scoreBreakdown) {
            out.writeString(key)
            value.writeToParcel(out, flags)
        }
        if (overallScore == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            overallScore.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CarRentalAgencyLocation> = object : Parcelable.Creator<CarRentalAgencyLocation> {
            override fun createFromParcel(parcel: Parcel): CarRentalAgencyLocation {
                val airportCode: String? = parcel.readString()
                val address: String? = parcel.readString()
                val city: String? = parcel.readString()
                val countryCode: String? = parcel.readString()
                val coordinates: LatLng? = parcel.readParcelable(CarRentalAgencyLocation::class.java.classLoader)
                val terminalName: String? = parcel.readString()
                val locationTypeKey: String? = parcel.readString()
                // With flag 1 the writer always writes the name next, so a stream produced by
                // writeToParcel gives a non-null string here.
                val locationType = if (parcel.readInt() == 0) null else CarAgencyLocation.LocationType.valueOf(parcel.readString()!!)
                val scoreBreakdownSize = parcel.readInt()
                // Sizing the map from the stored count gives it a starting capacity close to what
                // the loop will insert.
                val scoreBreakdown: HashMap<String, CarAgencyOverallScore> = HashMap(scoreBreakdownSize)
                for (i in 0 until scoreBreakdownSize) {
                    // The map's keys are non-null Strings, so the writer never wrote a null key.
                    val key = parcel.readString()!!
                    scoreBreakdown[key] = CarAgencyOverallScore.CREATOR.createFromParcel(parcel)
                }
                // The overall score comes last, after the map, as in writeToParcel.
                val overallScore = if (parcel.readInt() == 0) null else CarAgencyOverallScore.CREATOR.createFromParcel(parcel)
                return CarRentalAgencyLocation(airportCode, address, city, countryCode, coordinates, terminalName,
                        locationTypeKey, locationType, scoreBreakdown, overallScore)
            }

            override fun newArray(size: Int) = arrayOfNulls<CarRentalAgencyLocation>(size)
        }
    }
}

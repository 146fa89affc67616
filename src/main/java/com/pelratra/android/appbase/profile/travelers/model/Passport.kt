/*
 * Holds one passport record and moves it two ways. Gson maps the JSON keys onto the fields and
 * reads and writes both dates through CanonicalDateTypeAdapter. The object is also flattened into
 * an Android Parcel, where writeToParcel and createFromParcel must keep the same field order. A
 * passport made on the device gets an id starting with "unsaved_", and isUnsaved tells it apart
 * from one that already has an id.
 */
package com.pelratra.android.appbase.profile.travelers.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.io.CanonicalDateTypeAdapter
import java.time.LocalDate
import profile.Gender

data class Passport(
    @SerializedName("passportId")
    val passportId: String? = null,

    @SerializedName("savedTravelerId")
    val savedTravelerId: String? = null,

    @SerializedName("passportNum")
    val passportNumber: String = "",

    @JsonAdapter(CanonicalDateTypeAdapter::class)
    @SerializedName("expirationDate")
    val expiration: LocalDate = LocalDate.MIN,

    @JsonAdapter(CanonicalDateTypeAdapter::class)
    @SerializedName("issuanceDate")
    val issue: LocalDate = LocalDate.MIN,

    @SerializedName("countryIssued")
    val issuingCountryCode: String = "",

    @SerializedName("nationalityCountry")
    val holderNationalityCountryCode: String = "",

    @SerializedName("gender")
    val gender: Gender = Gender.UNDISCLOSED
) : Parcelable {
    companion object {

        const val PASSPORT_NUMBER_MASK = "*********"

        private const val UNSAVED_ID_PREFIX = "unsaved_"

        @JvmStatic
        fun emptyUnsaved() = Passport(passportId = UNSAVED_ID_PREFIX + System.currentTimeMillis())

        @JvmField
        val CREATOR: Parcelable.Creator<Passport> = object : Parcelable.Creator<Passport> {
            override fun createFromParcel(parcel: Parcel): Passport {
                // Reads the values in the order writeToParcel wrote them; the three non-null
                // string fields are asserted with !!, and the gender is rebuilt from its enum name
                // by valueOf.
                return Passport(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readSerializable() as LocalDate,
                    parcel.readSerializable() as LocalDate,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    Gender.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<Passport?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null id is treated as an empty string and so counts as saved; an id of "unsaved_42" gives
     * true.
     */
    fun isUnsaved() = (passportId ?: "").startsWith(UNSAVED_ID_PREFIX)

    override fun describeContents() = 0

    /**
     * The order of these writes must match the reads in CREATOR; each LocalDate is written as a
     * Serializable, and the gender is written by its enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(passportId)
        out.writeString(savedTravelerId)
        out.writeString(passportNumber)
        out.writeSerializable(expiration)
        out.writeSerializable(issue)
        out.writeString(issuingCountryCode)
        out.writeString(holderNationalityCountryCode)
        out.writeString(gender.name)
    }
}

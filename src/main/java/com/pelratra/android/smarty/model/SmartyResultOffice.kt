/*
 * Models an office search result that can be deserialized from JSON with Gson and passed between
 * Android components as a Parcelable. The fields it inherits come from SmartyResultBase, and this
 * class adds thirteen office and location strings. Parceling and equality both extend the base
 * class: writeToParcel and the private Parcel constructor call super first and then handle the
 * office fields in the same fixed order. The same holds for equals and hashCode, which start from
 * super. Several getters required by the interfaces simply expose cityName, cityID or officeId.
 */
package com.pelratra.android.smarty.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.HashUtils

class SmartyResultOffice : SmartyResultBase, SmartyResultItem {
    @SerializedName("id")
    val officeId: String

    @SerializedName("name")
    val name: String

    @SerializedName("cc")
    val cc: String

    @SerializedName("cityWithoutCountry")
    val cityWithoutCountry: String

    @SerializedName("cityonly")
    val cityName: String

    @SerializedName("country")
    val country: String

    @SerializedName("ctid")
    val cityID: String

    @SerializedName("region")
    val region: String

    @SerializedName("rc")
    val regionCode: String

    @SerializedName("apicode")
    val airportApiCode: String

    @SerializedName("ap")
    val airportCode: String

    @SerializedName("smartyDisplay")
    val smartyDisplay: String

    @SerializedName("locationname")
    val locationName: String

    /**
     * Base-class fields default to null, while every office field defaults to an empty string. As
     * a result, an office property built through this constructor is never null.
     */
    constructor(
            locationType: String? = null,
            localizedDisplayName: String? = null,
            searchFormPrimary: String? = null,
            searchFormSecondary: String? = null,
            shortDisplayName: String? = null,
            timeZoneId: String? = null,
            placeID: String? = null,
            indexId: String? = null,
            officeId: String = "",
            name: String = "",
            cc: String = "",
            cityWithoutCountry: String = "",
            cityName: String = "",
            country: String = "",
            cityID: String = "",
            region: String = "",
            regionCode: String = "",
            airportApiCode: String = "",
            airportCode: String = "",
            smartyDisplay: String = "",
            locationName: String = ""
    ) : super(
            locationType, localizedDisplayName, searchFormPrimary, searchFormSecondary, shortDisplayName, timeZoneId, placeID, indexId
    ) {
        this.officeId = officeId
        this.name = name
        this.cc = cc
        this.cityWithoutCountry = cityWithoutCountry
        this.cityName = cityName
        this.country = country
        this.cityID = cityID
        this.region = region
        this.regionCode = regionCode
        this.airportApiCode = airportApiCode
        this.airportCode = airportCode
        this.smartyDisplay = smartyDisplay
        this.locationName = locationName
    }

    /**
     * By the time this body runs, the super(in) call has already consumed the base fields. The
     * reads below must follow the exact order used in writeToParcel, and a null string read from
     * the parcel becomes "".
     */
    private constructor(`in`: Parcel) : super(`in`) {
        officeId = `in`.readString() ?: ""
        name = `in`.readString() ?: ""
        cc = `in`.readString() ?: ""
        cityWithoutCountry = `in`.readString() ?: ""
        cityName = `in`.readString() ?: ""
        country = `in`.readString() ?: ""
        cityID = `in`.readString() ?: ""
        region = `in`.readString() ?: ""
        regionCode = `in`.readString() ?: ""
        airportApiCode = `in`.readString() ?: ""
        airportCode = `in`.readString() ?: ""
        smartyDisplay = `in`.readString() ?: ""
        locationName = `in`.readString() ?: ""
    }

    /**
     * Both this property and getLocalizedCityName/getCityNameForTracking return the value from the
     * JSON key "cityonly".
     */
    override val localizedCityOnly: String
        get() {
            return cityName
        }

    override val cityId: String
        get() {
            return cityID
        }

    override fun getId(): String {
        return officeId
    }

    override fun getLocalizedCityName(): String {
        return cityName
    }

    override fun getCityNameForTracking(): String {
        return cityName
    }

    /**
     * The code is built from officeId through the OFFICE entry of AdType.
     */
    override fun getPackageDestinationCode(): String {
        return AdType.OFFICE.apply(officeId)
    }

    /**
     * The base fields are compared first. After that, the result is true only if the other object
     * is a SmartyResultOffice and all thirteen office fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (!super.equals(other)) {
            return false
        }
        if (other !is SmartyResultOffice) {
            return false
        }
        val that = other as SmartyResultOffice?
        return that!!.officeId == officeId &&
                that.name == name &&
                that.cc == cc &&
                that.cityWithoutCountry == cityWithoutCountry &&
                that.cityName == cityName &&
                that.country == country &&
                that.cityID == cityID &&
                that.region == region &&
                that.regionCode == regionCode &&
                that.airportApiCode == airportApiCode &&
                that.airportCode == airportCode &&
                that.smartyDisplay == smartyDisplay &&
                that.locationName == locationName
    }

    /**
     * Starts from the base hash and folds in the same thirteen fields that equals compares.
     * Objects that are equal therefore produce the same hash, and any field added to equals must
     * be added here too.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = HashUtils.updateHash(result, officeId)
        result = HashUtils.updateHash(result, name)
        result = HashUtils.updateHash(result, cc)
        result = HashUtils.updateHash(result, cityWithoutCountry)
        result = HashUtils.updateHash(result, cityName)
        result = HashUtils.updateHash(result, country)
        result = HashUtils.updateHash(result, cityID)
        result = HashUtils.updateHash(result, region)
        result = HashUtils.updateHash(result, regionCode)
        result = HashUtils.updateHash(result, airportApiCode)
        result = HashUtils.updateHash(result, airportCode)
        result = HashUtils.updateHash(result, smartyDisplay)
        result = HashUtils.updateHash(result, locationName)
        return result
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The base fields are written first, followed by the office strings in the exact order the
     * private constructor reads them. Reordering, adding or removing a field here requires the
     * same change there, or every later value is read into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(officeId)
        dest.writeString(name)
        dest.writeString(cc)
        dest.writeString(cityWithoutCountry)
        dest.writeString(cityName)
        dest.writeString(country)
        dest.writeString(cityID)
        dest.writeString(region)
        dest.writeString(regionCode)
        dest.writeString(airportApiCode)
        dest.writeString(airportCode)
        dest.writeString(smartyDisplay)
        dest.writeString(locationName)
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances, which is why the companion
     * object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<SmartyResultOffice> {
        override fun createFromParcel(`in`: Parcel): SmartyResultOffice {
            return SmartyResultOffice(`in`)
        }

        /**
         * The returned array is filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<SmartyResultOffice?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds an optional minimum and maximum, both kept as strings, and converts them to and from JSON,
 * prefixed JobAttributes keys and a Parcel, with each reader using the same keys or order as its
 * writer.
 */
package com.pelratra.android.streamingsearch.filterreapply

import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.jobs.JobAttributes
import org.json.JSONException
import org.json.JSONObject

/**
 * Contains a minimum and maximum value to filter results by. Either [minValue] or [maxValue] can
 * be null for single value filters.
 */
data class Range(
    /**
     * The minimum value, or null.
     */
    val minValue: String?,
    /**
     * The maximum value, or null.
     */
    val maxValue: String?
) : Parcelable {

    /**
     * In toJson, putOpt leaves out a null bound. isNull is true both for a missing key and for an
     * explicit JSON null, so an absent bound reads back as null instead of making getString throw.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(
        if (json.isNull(PROP_MIN_VALUE)) null else json.getString(PROP_MIN_VALUE),
        if (json.isNull(PROP_MAX_VALUE)) null else json.getString(PROP_MAX_VALUE)
    )

    /**
     * Reads the keys that writeToPersistableBundle wrote, so the same prefix has to be passed to
     * both.
     */
    constructor(bundle: JobAttributes, prefix: String = "") : this(
        bundle.getString(prefix + PROP_MIN_VALUE),
        bundle.getString(prefix + PROP_MAX_VALUE)
    )

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val result = JSONObject()
        result.putOpt(PROP_MIN_VALUE, minValue)
        result.putOpt(PROP_MAX_VALUE, maxValue)
        return result
    }

    fun writeToPersistableBundle(bundle: JobAttributes, prefix: String = "") {
        bundle.putString(prefix + PROP_MIN_VALUE, minValue)
        bundle.putString(prefix + PROP_MAX_VALUE, maxValue)
    }

    override fun describeContents(): Int = 0

    /**
     * Parcel.writeString accepts null and readString returns it, so either bound may be null
     * across the round trip; min is written first, then max.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(minValue)
        parcel.writeString(maxValue)
    }

    companion object {
        private const val PROP_MIN_VALUE = "minValue"

        private const val PROP_MAX_VALUE = "maxValue"

        @JvmField
        val CREATOR: Parcelable.Creator<Range> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<Range> {

        /**
         * Reads min before max to match the order in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = Range(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Range>(size)
    }
}

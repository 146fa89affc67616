/*
 * Pairs a passenger type with an optional server-supplied range config. Default value, label,
 * description and age range come from the config when it is present and its text is not empty;
 * otherwise they fall back to the local PtcType and its PtcDescription string resources. matches
 * accepts either the exact default value or a numeric string inside the age range. The object is
 * written to a Parcel as the type name followed by the config, and CREATOR reads them back in that
 * same order.
 */
package com.pelratra.android.search.flight.data.model.ptc.serverproperties

import ranges.AgeRange
import text.StringUtils
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.pelratra.android.core.server.model.business.FlightsPTCRange
import com.pelratra.android.core.util.HtmlUtils
import com.pelratra.android.search.flight.data.model.ptc.PtcDescription
import com.pelratra.android.search.flight.data.model.ptc.PtcType

class PTCRange(val type: PtcType, private val typeConfig: FlightsPTCRange?) : AbstractPTCRange {

    fun getAgeRange(): AgeRange? = typeConfig?.range

    fun defaultValue(): String = typeConfig?.defaultValue ?: type.defaultValue

    override fun description(context: Context): CharSequence {
        // An empty server description counts as absent, so the localized age-scope string is used;
        // non-empty text is parsed as HTML.
        return typeConfig?.description?.takeIf { it.isNotEmpty() }?.let { HtmlUtils.fromHtml(it) }
            ?: context.getString(getDescription().ageScopeStringRes)
    }

    override fun label(context: Context): CharSequence {
        return typeConfig?.label?.takeIf { it.isNotEmpty() } ?: context.getString(getDescription().labelStringRes)
    }

    fun matches(value: String): Boolean {
        if (defaultValue() == value) return true
        // A non-numeric value gives null and fails the match; a number such as "12" matches only
        // when a range exists and contains 12.
        val ageRange = StringUtils.toIntOrNull(value)
        return ageRange != null && this.getAgeRange()?.contains(ageRange) == true
    }

    private fun getDescription(): PtcDescription = PtcDescription.findByType(type)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeParcelable(typeConfig, flags)
    }

    companion object {
        const val TOTAL_MINIMUM = 1
        const val TOTAL_MAXIMUM = 16
        const val TOTAL_MAXIMUM_MAJORS = 9
        const val TOTAL_MAXIMUM_MINORS = 7

        @JvmField
        val CREATOR = object : Parcelable.Creator<PTCRange> {

            // PtcType.valueOf throws if the parceled name is not one of PtcType's constants.
            override fun createFromParcel(`in`: Parcel): PTCRange {
                return PTCRange(
                    type = PtcType.valueOf(`in`.readString()!!),
                    typeConfig = `in`.readParcelable<FlightsPTCRange>(PTCRange::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<PTCRange?> {
                return arrayOfNulls(size)
            }

        }
    }
}

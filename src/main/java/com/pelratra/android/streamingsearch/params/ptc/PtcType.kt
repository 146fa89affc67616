package com.pelratra.android.streamingsearch.params.ptc

import androidx.annotation.StringRes
import com.pelratra.android.swoodoo.R

/**
 * The flight traveler types, with the passenger type code the server ranges are keyed by, the
 * texts shown when the server has none, and the count bounds of the picker row. Adults, students
 * and seniors count as majors (at most 9), the others as minors (at most 7).
 */
enum class PtcType(
    val code: String,
    @StringRes val uppercaseLabelStringId: Int,
    @StringRes val defaultAgeScopeId: Int,
    val minimum: Int,
    val maximum: Int
) {
    ADULTS("ADT", R.string.FLIGHT_PTC_ADULTS_LABEL, R.string.FLIGHT_PTC_ADULTS_AGE_SCOPE, 0, 9),
    ADULTS_NO_SENIORS("ADT", R.string.FLIGHT_PTC_ADULTS_LABEL, R.string.FLIGHT_PTC_ADULTS_NO_SENIORS_AGE_SCOPE, 0, 9),
    STUDENTS("STD", R.string.FLIGHT_PTC_STUDENTS_LABEL, R.string.FLIGHT_PTC_STUDENTS_AGE_SCOPE, 0, 9),
    SENIORS("SNR", R.string.FLIGHT_PTC_SENIORS_LABEL, R.string.FLIGHT_PTC_SENIORS_AGE_SCOPE, 0, 9),
    YOUTHS("YTH", R.string.FLIGHT_PTC_YOUTHS_LABEL, R.string.FLIGHT_PTC_YOUTHS_AGE_SCOPE, 0, 7),
    CHILDREN("CHD", R.string.FLIGHT_PTC_CHILDREN_LABEL, R.string.FLIGHT_PTC_CHILDREN_AGE_SCOPE, 0, 7),
    SEAT_INFANTS("INS", R.string.FLIGHT_PTC_SEAT_INFANTS_LABEL, R.string.FLIGHT_PTC_SEAT_INFANTS_AGE_SCOPE, 0, 7),
    LAP_INFANTS("INL", R.string.FLIGHT_PTC_LAP_INFANTS_LABEL, R.string.FLIGHT_PTC_LAP_INFANTS_AGE_SCOPE, 0, 7)
}

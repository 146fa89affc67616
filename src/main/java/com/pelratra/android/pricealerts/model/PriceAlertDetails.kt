package com.pelratra.android.pricealerts.model

import android.os.Parcelable
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** A marker interface for price alert details, used to make access easier.  */
interface PriceAlertDetails : Parcelable {
    /**
     * Gets a value that should be used for sorting, by the destination.
     * @return the sortable destination string
     */
    val sortableDestination: String?

    /**
     * Gets a value that should be used for sorting, by the start-date.
     * @param alertType the alert type
     * @return the sortable start-date, as a [LocalDate]
     */
    fun getSortableStartDate(alertType: PriceAlertType): LocalDate?

    companion object {
        /**
         * This formatter is shared so every detail type builds the same year-month key. Months are
         * two digits, so March gives 03.
         */
        val TIME_FRAME_YEAR_MONTH_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyMM")
    }
}

/*
 * Serializable snapshot of car search form inputs; every field is nullable, so a partly filled
 * form can still be represented.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable
import java.time.LocalDateTime

data class CarSearchFormData(
        val pickup: SearchFormDataLocation?,
        val dropOff: SearchFormDataLocation?,
        val pickupDate: LocalDateTime?,
        val dropOffDate: LocalDateTime?
) : Serializable

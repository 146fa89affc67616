/*
 * Pairs a location string with its location type string as a serializable value.
 */
package com.pelratra.android.appbase.tracking

import java.io.Serializable

data class SearchFormDataLocation(
        val location: String,
        val locationType: String)
: Serializable

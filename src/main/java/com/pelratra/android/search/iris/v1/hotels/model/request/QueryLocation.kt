/*
 * Base for locations named by a query string, which Gson writes as locationQuery beside
 * locationType.
 */
package com.pelratra.android.search.iris.v1.hotels.model.request

import com.google.gson.annotations.SerializedName

abstract class QueryLocation protected constructor(@SerializedName("locationQuery") val locationQuery: String, locationType: String) : LocationRequest(locationType)

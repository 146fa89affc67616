/*
 * Lists free-perk filter options, each paired with the lowercase key string that identifies it.
 */
package com.pelratra.android.search.iris.v1.hotels.model.filter

enum class FreebieType(val key: String) {
    FREE_BREAKFAST("freebreakfast"),
    FREE_PARKING("freeparking"),
    FREE_CANCELLATION("freecancellation"),
    FREE_INTERNET("freeinternet"),
    FREE_AIRPORT_SHUTTLE("freeairportshuttle")
}

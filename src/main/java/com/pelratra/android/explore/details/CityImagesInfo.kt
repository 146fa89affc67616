/*
 * Pairs an optional city identifier with an optional image URL for that city.
 */
package com.pelratra.android.explore.details

data class CityImagesInfo(val cityId: String?, val cityImageUrl: String?)

/*
 * Carousel item styles, written by Gson as the lowercase "generic".
 */
package com.pelratra.android.frontdoor.network.layout

import com.google.gson.annotations.SerializedName

enum class CarouselItemStyle {
    @SerializedName("generic") GENERIC
}

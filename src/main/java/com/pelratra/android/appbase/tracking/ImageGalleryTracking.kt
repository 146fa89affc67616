/*
 * Contract for reporting image gallery scrolls and pop-ups on stays results, stays details and
 * explore; every argument is nullable.
 */
package com.pelratra.android.appbase.tracking

interface ImageGalleryTracking {

    fun trackStaysResultsPageImageGalleryScroll(hid: String?, resultPosition: Int?)

    fun trackStaysDetailsPageImageGalleryScroll(hid: String?, resultPosition: Int?)

    fun trackStaysDetailsPageImageGalleryPopUp(hid: String?, resultPosition: Int?)

    fun trackExploreImageGalleryScroll(cityId: String?)
}

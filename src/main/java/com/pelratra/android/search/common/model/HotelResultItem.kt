package com.pelratra.android.search.common.model

/**
 * One item of the hotel results list: a stay result, or an ad placed between the results.
 */
interface HotelResultItem

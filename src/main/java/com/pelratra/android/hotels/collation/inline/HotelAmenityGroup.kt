/*
 * Holds a plain amenities section: the featured amenities, whether to show more, and how many to
 * display.
 */
package com.pelratra.android.hotels.collation.inline

import com.pelratra.android.search.hotels.model.FeaturedAmenity
import com.pelratra.android.search.hotels.model.HotelAmenitiesSection

class HotelAmenityGroup(
    override val amenities: List<FeaturedAmenity>,
    override val showMore: Boolean,
    override val displayCount: Int
) : HotelAmenitiesSection

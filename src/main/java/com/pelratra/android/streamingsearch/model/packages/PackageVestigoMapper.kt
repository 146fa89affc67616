/*
 * Declares the conversions from a streaming package search request into tracking form data: one
 * full mapping, plus separate conversions for origin, destination, flex-date strategy and child
 * ages that it can be built from.
 */
package com.pelratra.android.streamingsearch.model.packages

import com.pelratra.android.appbase.tracking.FlexDatesOption
import com.pelratra.android.appbase.tracking.PackageSearchFormData
import com.pelratra.android.appbase.tracking.SearchFormDataLocation
import com.pelratra.android.search.packages.model.PackageFlexDateStrategy

interface PackageVestigoMapper {
    fun mapToVestigoPackageSearchFormData(request: StreamingPackageSearchRequest): PackageSearchFormData

    fun createVestigoOriginLocation(origin: PackageSearchOriginParams): SearchFormDataLocation

    fun createVestigoDestinationLocation(destination: PackageSearchDestinationParams): SearchFormDataLocation

    /**
     * The result is nullable so that a strategy with no matching option can map to no option.
     */
    fun createVestigoFlexDatesOption(flexDateStrategy: PackageFlexDateStrategy): FlexDatesOption?

    fun createVestigoChildAges(child1: Int, child2: Int, child3: Int): List<Int>
}

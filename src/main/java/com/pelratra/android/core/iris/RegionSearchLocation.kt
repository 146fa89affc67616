/*
 * Gson-mapped region location whose equality and hash use the type, code and region type, with two
 * subclasses that build codes by suffix.
 */
package com.pelratra.android.core.iris

import com.google.gson.annotations.SerializedName
import com.pelratra.android.core.util.HashUtils

open class RegionSearchLocation(@SerializedName("regionCode") val regionCode: String?,
                                @SerializedName("regionType") val regionType: String?) : IrisLocation {

    @SerializedName("locationType")
    override val locationType: String = "region"

    /**
     * Uses an "is" check, so subclass instances with equal fields compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (!(other is RegionSearchLocation)) return false
        return locationType == other.locationType
                && regionCode == other.regionCode
                && regionType == other.regionType
    }

    /**
     * Hashes the same three fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = HashUtils.hashCode(locationType)
        result = HashUtils.updateHash(result, regionCode)
        result = HashUtils.updateHash(result, regionType)
        return result
    }

    /**
     * For example, "123" becomes code "123r" with type "region".
     */
    class RegionCodeLocation(regionCode: String) :
        RegionSearchLocation("${regionCode}r", "region")

    /**
     * For example, "123" becomes code "123fr" with type "freeRegion".
     */
    class FreeRegionLocation(regionCode: String) :
        RegionSearchLocation("${regionCode}fr", "freeRegion")
}

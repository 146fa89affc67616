/*
 * Targeting rule for the platform dimension that accepts the device as a tablet or a phone,
 * decided by a boolean resource.
 */
package com.pelratra.android.xp.client

import android.content.Context
import com.pelratra.android.swoodoo.R
import java.io.IOException
import java.util.Locale

private const val PLATFORM_DIMENSION_TABLET = "ta"
private const val PLATFORM_DIMENSION_MOBILE = "ma"
private const val PLATFORM_DIMENSION_VALUE_ALL = "all"
private const val NEGATE = "-"
private const val PLATFORM_DIMENSION_KEY = "platform"

internal open class PlatformMatcher(private val context: Context) : TargetingRule() {

    @Throws(IOException::class)
    override fun matches(xpName: String, targetingString: String): Boolean {
        // Whitespace is removed and values are lowercased before comparison, so "platform(MA, TA)"
        // gives [ma, ta].
        val values = getTargetingValue(PLATFORM_DIMENSION_KEY, targetingString)
            ?.filterNot { it.isWhitespace() }
            ?.split(VALUE_SEPARATOR)
            ?.map { it.lowercase(Locale.ROOT) }
        if (values.isNullOrEmpty()) return true
        if (values.contains(PLATFORM_DIMENSION_VALUE_ALL)) return true

        // A negated value cancels the plain one, e.g. "platform(ma,-ta)" lets phones match but not
        // tablets, and listing both "ta" and "-ta" targets no tablet.
        val isMobileTargeted = values.contains(PLATFORM_DIMENSION_MOBILE) && !values.contains(NEGATE + PLATFORM_DIMENSION_MOBILE)
        val isTabletTargeted = values.contains(PLATFORM_DIMENSION_TABLET) && !values.contains(NEGATE + PLATFORM_DIMENSION_TABLET)
        val tablet = isTablet()
        return (tablet && isTabletTargeted) || (!tablet && isMobileTargeted)
    }

    /**
     * The device counts as a tablet when the portrait_only boolean resource is false.
     */
    protected open fun isTablet() = !context.resources.getBoolean(R.bool.portrait_only)
}

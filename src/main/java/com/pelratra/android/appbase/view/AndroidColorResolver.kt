package com.pelratra.android.appbase.view

import android.app.Application
import android.content.res.Resources
import androidx.annotation.ColorRes
import com.pelratra.android.core.util.CrashReporter
import java.util.Locale

class AndroidColorResolver(private val app: Application) : ColorResolver {

    companion object {
        const val EXTRA_COLOR_NAME = "EXTRA_COLOR_NAME"
        const val COLOR_TYPE = "color"
    }

    @ColorRes
    override fun getColor(colorName: String, @ColorRes defValue: Int) : Int {
        // Look up the identifier (id) of the color given a string representation of the name of the color
        val resources: Resources = app.resources
        // Locale.ROOT keeps lowercasing independent of the device locale, and "/" becomes "_"
        // because resource names cannot contain slashes. For example, "Brand/Primary" is looked up
        // as color "brand_primary". getIdentifier returns 0 when no resource matches.
        val resourceId: Int = resources.getIdentifier(colorName.lowercase(Locale.ROOT).replace("/", "_"), COLOR_TYPE, app.packageName)
        if (resourceId != 0) {
            // Found the resource
            return resourceId
        }
        // Did not find the resource; log it but don't fail.
        // Report an IllegalArgumentException to crashlytics
        CrashReporter.crashlyticsLogExtra(EXTRA_COLOR_NAME, colorName)
        // The name is logged as an extra first, so the reported exception carries the unmatched
        // value.
        CrashReporter.crashlytics(IllegalArgumentException("Color from Kapi could not be mapped into a color resource"))
        return defValue
    }
}

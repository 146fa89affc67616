/*
 * Brand theme whose normal typeface is loaded once, at construction, from the main_font resource
 * and may be null. It uses the default brand assets.
 */
package com.pelratra.android

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.pelratra.android.swoodoo.R

class ContextFontBrandTheme(applicationContext: Context) : BrandTheme {

    override val typefaceNormal: Typeface? = ResourcesCompat.getFont(applicationContext, R.font.main_font)

    override val brandAssets: BrandTheme.BrandAssets = DefaultBrandAssets()

}

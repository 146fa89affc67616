/*
 * Brand theme using the system sans-serif-medium typeface in normal style, with the default brand
 * assets.
 */
package com.pelratra.android

import android.graphics.Typeface

class DefaultSansSerifBrandTheme : BrandTheme {

    override val typefaceNormal = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    override val brandAssets: BrandTheme.BrandAssets = DefaultBrandAssets()

}

/*
 * Same setup as DefaultSansSerifBrandTheme: the sans-serif-medium typeface and the default brand
 * assets.
 */
package com.pelratra.android

import android.graphics.Typeface

class SansSerifBrandTheme : BrandTheme {

    override val typefaceNormal = Typeface.create("sans-serif-medium", Typeface.NORMAL)

    override val brandAssets: BrandTheme.BrandAssets = DefaultBrandAssets()

}

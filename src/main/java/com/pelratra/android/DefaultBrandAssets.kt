/*
 * Fixed brand assets: the default splash and header logo drawables and the non-RTL search loading
 * animation.
 */
package com.pelratra.android

import com.pelratra.android.swoodoo.R

class DefaultBrandAssets : BrandTheme.BrandAssets {

    override val splashLogoResId = R.drawable.img_branded_splash_logo_default

    override val logoResId = R.drawable.img_branded_logo_default

    override val searchAnimationPath = "animations/search_loading_animation.json"
}

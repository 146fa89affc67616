/*
 * Holds a banner's text resource id and an optional read-more link.
 */
package com.pelratra.android.hotels.filters.viewmodel

data class EuropeanTermsDisclaimerBanner(val bannerSpannableResId: Int, val readMoreURL: String?)

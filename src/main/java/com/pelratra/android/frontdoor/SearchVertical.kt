package com.pelratra.android.frontdoor

/**
 * The search vertical under the name the newer screens use; it is the same enum as [Vertical].
 */
typealias SearchVertical = Vertical

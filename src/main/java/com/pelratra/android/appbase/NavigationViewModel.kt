package com.pelratra.android.appbase

/**
 * A screen's view model whose navigation requests the screen's navigation host carries out; the
 * host registers it together with the fragment and its binding.
 */
interface NavigationViewModel

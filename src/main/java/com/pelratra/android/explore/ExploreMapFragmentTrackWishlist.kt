/*
 * Handles a wishlist tap from the explore map: records the click with source EXPLORE, then asks
 * the view model to navigate to the wishlist.
 */
package com.pelratra.android.explore

import analytics.WishlistViewSource
import com.pelratra.android.navigation.NavigationDestination
import kotlin.jvm.internal.Lambda

internal class ExploreMapFragmentTrackWishlist(private val fragment: ExploreMapFragment) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.fragment.viewModel.trackWishlistViewClicked(WishlistViewSource.EXPLORE)
        this.fragment.viewModel.navigateTo(NavigationDestination.Wishlist())
    }
}

/*
 * Hosts the booking-site search screen: it inflates a data-binding layout, ties it to this
 * activity's lifecycle, and hands it a view model that Koin builds from the booking-site list
 * passed in the launching intent.
 */
package com.pelratra.android.profile.bookingsites.search

import android.os.Bundle
import android.os.Parcelable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.AppResources
import com.pelratra.android.common.view.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchBookingSitesActivity : BaseActivity() {

    companion object {
        const val EXTRA_BOOKING_SITES = "EXTRA_BOOKING_SITES"
        const val EXTRA_SELECTED_BOOKING_SITE = "EXTRA_SELECTED_BOOKING_SITE"
    }

    /**
     * Lazily built on first access, which happens in onCreate through setVariable; the !! makes
     * that access throw if the launching intent lacks EXTRA_BOOKING_SITES.
     */
    private val viewModel: SearchBookingSitesViewModel by viewModel {
        parametersOf(intent.getParcelableArrayListExtra<Parcelable>(EXTRA_BOOKING_SITES)!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, AppResources.layout.search_booking_sites_activity, null, false)
        // Needed so LiveData used in the layout's binding expressions is observed and refreshes
        // the views while this activity is active.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // data binding variable id for the view model
        binding.setVariable(64, viewModel)
    }
}

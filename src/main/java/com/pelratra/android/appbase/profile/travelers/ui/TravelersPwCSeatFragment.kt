/*
 * Supplies the travelers base fragment with a seat-type view model that is tied to the seat
 * selection destination's back stack entry.
 */
package com.pelratra.android.appbase.profile.travelers.ui

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelratra.android.appbase.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TravelersPwCSeatFragment : TravelersBaseFragment<String?>() {
    private val safeArgs: TravelersPwCSeatFragmentArgs by navArgs()

    // The view model is scoped to this destination's back stack entry.
    override val viewModel: TravelersPwCSeatViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(R.id.travelersSeatSelectionFragment) }
    ) {
        // The seatType navigation argument is read when the view model is first created.
        parametersOf(
            safeArgs.seatType
        )
    }
}

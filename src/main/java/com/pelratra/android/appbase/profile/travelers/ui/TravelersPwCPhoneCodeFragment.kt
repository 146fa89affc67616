package com.pelratra.android.appbase.profile.travelers.ui

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelratra.android.appbase.AppBaseResources
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TravelersPwCPhoneCodeFragment : TravelersBaseFragment<Pair<String, String>>() {

    /**
     * getBackStackEntry throws unless travelersPhoneCodeFragment is on the back stack, so this
     * screen must be reached through it to get its view model.
     */
    private val safeArgs: TravelersPhoneCodeFragmentArgs by navArgs()

    // Scoped to the phone code back stack entry so the selection is shared with that screen
    override val viewModel: PhoneCodeTravelersViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(AppBaseResources.id.travelersPhoneCodeFragment) }
    ) { parametersOf(safeArgs.phoneCode) }
}

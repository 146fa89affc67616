package com.pelratra.android.appbase.profile.travelers.ui

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelratra.android.appbase.AppBaseResources
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TravelersPwCMealFragment : TravelersBaseFragment<String>() {

    /**
     * Read only when no MealTravelersViewModel exists yet on that back stack entry; an existing
     * one keeps the meal type it was created with.
     */
    private val safeArgs: TravelersMealFragmentArgs by navArgs()

    // Scoped to the meal selection back stack entry so the selection is shared with that screen
    override val viewModel: MealTravelersViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(AppBaseResources.id.travelersMealSelectionFragment) }
    ) { parametersOf(safeArgs.mealType) }
}

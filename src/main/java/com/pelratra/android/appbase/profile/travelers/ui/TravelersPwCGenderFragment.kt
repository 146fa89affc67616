/*
 * Shows gender choices for a traveler and passes the picked value back to the previous screen.
 * String names from the navigation arguments are converted to Gender and Title values and handed
 * to a view model that is tied to this destination's back stack entry. The view model is then
 * bound to the layout. Each genderChoiceCommand emission is stored as the navigation result before
 * the fragment navigates up. The toolbar arrow navigates up without setting a result.
 */
package com.pelratra.android.appbase.profile.travelers.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelratra.android.appbase.AppBaseResources
import com.pelratra.android.appbase.databinding.TravelersPwCGenderBinding
import com.pelratra.android.common.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import v7.Gender
import v7.Title

/**
 * Presents gender options for passenger
 */
class TravelersPwCGenderFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and never cleared, so any access before that throws.
     */
    private lateinit var binding: TravelersPwCGenderBinding
    private val safeArgs: TravelersPwCGenderArgs by navArgs()
    /**
     * Created on first access in onViewCreated. It is owned by the back stack entry of the gender
     * destination, so it lives as long as that entry. The parameters only matter when the view
     * model is first created.
     */
    private val viewModel: TravelersPwCGenderViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            ownerProducer = { findNavController().getBackStackEntry(AppBaseResources.IdResources.travelersGenderFragment) },
            parameters = {
                // Unknown enum names are passed on as null
                parametersOf(
                    safeArgs.gender?.let {
                        try {
                            Gender.valueOf(it)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    },
                    safeArgs.fallbackGender?.let {
                        try {
                            // fallbackGender is parsed as a Title, not a Gender. The three
                            // positional parameters must keep this order, Gender?, Title?,
                            // Boolean, for the view model to resolve them.
                            Title.valueOf(it)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    },
                    safeArgs.isExtendedGendersAvailable
                )
            }
        )
    }

    override fun isNavigable(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TravelersPwCGenderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel

        // Sets the result before navigating up, so the previous screen can read it once it is
        // shown again.
        viewModel.genderChoiceCommand.observe(viewLifecycleOwner) {
            setNavigationResult(it)
            navigateUp()
        }

        binding.toolbarFragment.findViewById<Toolbar>(AppBaseResources.IdResources.toolbar).setNavigationOnClickListener { navigateUp() }
    }
}

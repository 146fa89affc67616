/*
 * Shows selectable hotel amenities for one traveler and returns the chosen set to the previous
 * screen. The preselected amenity names come from the navigation arguments. They reach a view
 * model that belongs to this destination's back stack entry. After binding, the view model's
 * commands drive navigation: choiceCommand returns a result and closes the screen, and
 * finishActivityCommand only closes it. setup() is called last, after the observers and the
 * binding are attached.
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
import com.pelratra.android.appbase.databinding.TravelersPwCHotelAmenitiesBinding
import com.pelratra.android.common.view.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Presents a list of selectable hotel amenities for an individual passenger.
 * Individual passenger preselected amenities are taken from navArgs (see {@link TravelersPwCHotelAmenitiesArgs}.
 * User amenity selections are returned via NavController.
 */
class TravelersPwCHotelAmenitiesFragment : BaseFragment() {

    private var _binding: TravelersPwCHotelAmenitiesBinding? = null
    /**
     * Throws IllegalStateException if read outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun isNavigable(): Boolean = true

    private val safeArgs: TravelersPwCHotelAmenitiesArgs by navArgs()

    private val viewModel: TravelersPwCHotelAmenitiesViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(
            ownerProducer = { findNavController().getBackStackEntry(AppBaseResources.IdResources.travelersHotelAmenitiesSelectionFragment) },
            parameters = { parametersOf(safeArgs.amenityTypes?.toSet() ?: setOf<String>()) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TravelersPwCHotelAmenitiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references, because the fragment instance can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.choiceCommand.observe(viewLifecycleOwner) {
            setNavigationResult(it)
            navigateUp()
        }
        // Navigates up without setting any navigation result.
        viewModel.finishActivityCommand.observe(viewLifecycleOwner) {
            navigateUp()
        }
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        binding.toolbarFragment.findViewById<Toolbar>(AppBaseResources.IdResources.toolbar).setNavigationOnClickListener { navigateUp() }
        viewModel.setup()
    }
}

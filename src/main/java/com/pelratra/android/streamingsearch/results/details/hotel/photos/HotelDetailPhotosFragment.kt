/*
 * Shows a hotel's photos from the navigation arguments and opens a full-page viewer on request.
 * The view model is scoped to the hotelDetailPhotos back-stack entry and built from the hotel and
 * city names. onViewCreated binds it, gives it the photo list, and observes fullPagePhotoCommand.
 * Each command navigates with the chosen index and photos, then reports that index to the gallery
 * tracker.
 */
package com.pelratra.android.streamingsearch.results.details.hotel.photos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.pelratra.android.AppResources
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.databinding.HotelDetailPhotosBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import tracking.VestigoImageGalleryTracker

class HotelDetailPhotosFragment : BaseFragment() {

    private val args by navArgs<HotelDetailPhotosFragmentArgs>()

    private val photosViewModel: HotelDetailPhotosViewModel by viewModel(
        ownerProducer = { findNavController().getBackStackEntry(AppResources.ViewIds.hotelDetailPhotos) },
        parameters = { parametersOf(args.hotelName, args.cityName) }
    )

    private val vestigoImageGalleryTracker: VestigoImageGalleryTracker by inject()

    private var _binding: HotelDetailPhotosBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it at any other time throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = HotelDetailPhotosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here releases the view hierarchy, while the fragment itself may
        // stay alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = photosViewModel
        // The navigation icon finishes the whole activity instead of popping back one screen.
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        val photoItemsList = args.hotelPhotos.toList()
        photosViewModel.setPhotoItems(photoItemsList)

        photosViewModel.fullPagePhotoCommand.observe(viewLifecycleOwner) { (photoIndex, hotelPhotos) ->
            val currentDestination = findNavController().currentDestination
            // Navigating only from this destination avoids an IllegalArgumentException if a
            // command arrives after the full-page screen is already showing, because the action is
            // not defined there.
            if (AppResources.ViewIds.hotelDetailPhotos == currentDestination?.id) {
                findNavController().navigate(HotelDetailPhotosDirections.toFullPagePhotos(hotelPhotos.toTypedArray(),
                        args.hotelName, args.cityName, args.hotelId, photoIndex))
                vestigoImageGalleryTracker.trackStaysDetailsPageFullPageImagePopUp(photoIndex)
            }
        }
    }
}

/*
 * Hosts the screen for adding a place to a guide or editing one already in it, and reads all of
 * its inputs from the hosting activity's intent extras. On first creation it either starts editing
 * from a passed place item or place id or, when neither is given, launches place search and starts
 * creation from the place it returns. The view model drives the rest through callbacks registered
 * in onActivityCreated, and this fragment turns them into dialogs, a sections bottom sheet and an
 * activity result. Section picks and back presses go to the view model, and each lifecycle step is
 * passed on to the map view.
 */
package com.pelratra.android.guides.ui.entries.places.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.pelratra.android.appbase.ui.collapsing.ColorFadeCollapsingToolbarDelegate
import com.pelratra.android.common.view.BackPressListener
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.EditPlaceBinding
import com.pelratra.android.guides.ui.DiscardGuideChangesDialog
import com.pelratra.android.guides.ui.details.models.GuideDetailPlaceItem
import com.pelratra.android.guides.ui.sections.GuideCreateSectionFragment
import com.pelratra.android.guides.ui.sections.GuideSectionsBottomSheetFragment
import com.pelratra.android.guides.ui.sections.GuidesSectionsCallbacks
import com.pelratra.android.placesearch.PlaceSearch
import com.pelratra.android.placesearch.PlaceSearchActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Receives back presses, plus the section choices made in the sections sheet and the
 * create-section dialog shown in its child fragment manager, and hands each to the view model.
 */
class GuidesEditPlaceFragment : BaseFragment(), GuidesSectionsCallbacks, BackPressListener {

    private val viewModel: GuidePlaceEditViewModel by viewModel()
    private lateinit var binding: EditPlaceBinding
    private lateinit var toolbarDelegate: ColorFadeCollapsingToolbarDelegate

    /**
     * This extra is required: the !! throws if the activity was started without a guide key.
     */
    private val guideKey: String
        get() = intent.getStringExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_KEY)!!

    private val placeId: String?
        get() = intent.getStringExtra(GuidesEditPlaceActivity.EXTRA_PLACE_ID)

    private val placeDetails: GuideDetailPlaceItem?
        get() = intent.getParcelableExtra(GuidesEditPlaceActivity.EXTRA_PLACE_DETAILS_ITEM)

    private val locationId: String?
        get() = intent.getStringExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_LOCATION_ID)

    private val locationType: String?
        get() = intent.getStringExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_LOCATION_TYPE)

    /**
     * Missing coordinates fall back to Double.MIN_VALUE rather than zero, and both are passed
     * unchanged to place search.
     */
    private val guideLat: Double
        get() = intent.getDoubleExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_LAT, Double.MIN_VALUE)

    private val guideLon: Double
        get() = intent.getDoubleExtra(GuidesEditPlaceActivity.EXTRA_GUIDE_LON, Double.MIN_VALUE)

    /**
     * getBooleanExtra returns false when the extra is absent, so this getter never yields null.
     */
    private val isRoadTrip: Boolean?
        get() = intent.getBooleanExtra(GuidesEditPlaceActivity.EXTRA_IS_ROAD_TRIP, false)

    /**
     * Each extra getter reads the hosting activity's intent afresh on every access, and
     * requireActivity throws if the fragment is detached.
     */
    private val intent: Intent
        get() = requireActivity().intent!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.guide_edit_place_fragment, null, false)
        // The map view gets its lifecycle events by hand, from here through onDestroy, plus
        // onSaveInstanceState and onLowMemory.
        binding.mapView.onCreate(savedInstanceState)

        binding.placeTypesList.layoutManager = GridLayoutManager(context, PLACE_TYPES_GRID_COLUMNS_COUNT)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar delegate needs the activity, so it is built and restored here and saved
        // again in onSaveInstanceState.
        toolbarDelegate = ColorFadeCollapsingToolbarDelegate(requireActivity(), ContextCompat.getColor(requireContext(), R.color.brand_black))
        toolbarDelegate.initialize()
        toolbarDelegate.restoreInstanceState(savedInstanceState)
        toolbarDelegate.updateTitleColor()

        // Callbacks in order: the first finishes with the place-added flag and the second with the
        // place-deleted flag; then come the delete confirmation, the error dialog, the sections
        // sheet, an action run only when online, the discard dialog, and a plain finish that sets
        // no result.
        viewModel.setCallbacks({ finishSuccessfully(false) }, { finishSuccessfully(true) }, this::showDeleteConfirmationDialog,
            this::showErrorDialog, { sections -> GuideSectionsBottomSheetFragment.show(childFragmentManager, sections) },
            { action -> doIfOnline(InvokeAction(action)) }, this::showDiscardChangesDialog, { activity?.finish() })
        binding.lifecycleOwner = this
        binding.setVariable(GuidesBindingIds.viewModel, viewModel)

        // Initialization runs only on first creation, so after recreation the retained view model
        // keeps its state and no new search is launched.
        if (savedInstanceState == null) {
            if (placeDetails != null) {
                viewModel.initPlaceEditing(guideKey, placeDetails)
            } else {
                // With neither a place item nor an id there is nothing to edit, so the user first
                // picks a place to create.
                if (placeId.isNullOrEmpty()) {
                    startPlacesSmarty()
                } else {
                    viewModel.initPlaceEditing(guideKey, placeId!!, isRoadTrip)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful place search with data starts creation; any other outcome, such as a
        // cancelled search, another request code or null data, closes the activity without setting
        // a result.
        if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_FIND_PLACE_ACTIVITY) && data != null) {
            val place = data.getParcelableExtra<PlaceSearch.Details>(PlaceSearchActivity.EXTRA_PLACE_DETAILS)!!
            viewModel.initPlaceCreation(guideKey, place, isRoadTrip)
        } else {
            activity?.finish()
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onSectionSelected(sectionId: String) {
        viewModel.savePlaceIntoSection(sectionId)
    }

    override fun onSectionNameSubmitted(sectionName: String) {
        viewModel.savePlaceIntoNewSection(sectionName)
    }

    override fun onCreateNewSectionClicked() {
        GuideCreateSectionFragment.show(childFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
        toolbarDelegate.saveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    private fun showDeleteConfirmationDialog() {
        // The dialog is built inside addPendingAction; confirming runs deletePlace only through
        // doIfOnline, and cancelling does nothing.
        addPendingAction {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.GUIDES_DELETE_ENTRY_DIALOG_TITLE)
                .setMessage(R.string.GUIDES_DELETE_ENTRY_DIALOG_MESSAGE)
                .setNegativeButton(R.string.CANCEL, null)
                .setPositiveButton(R.string.GUIDES_DELETE_ENTRY_DIALOG_CONFIRMATION_BUTTON) { _, _ -> doIfOnline { viewModel.deletePlace() } }
                .show()
        }
    }

    private fun showErrorDialog() {
        activity?.let { UnexpectedErrorDialog.Builder(it as BaseActivity).showWithPendingAction() }
    }

    private fun startPlacesSmarty() {
        // Opens place search around the guide's coordinates and location with both trailing flags
        // set to true; the pick comes back in onActivityResult under the same request code.
        val intent = PlaceSearchActivity.createIntent(requireContext(), guideLat, guideLon, locationId, locationType, true, true)
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_FIND_PLACE_ACTIVITY))
    }

    private fun showDiscardChangesDialog() {
        DiscardGuideChangesDialog.showWithPendingAction(this)
    }

    private fun finishSuccessfully(placeDeleted: Boolean) {
        activity?.let {
            val result = Intent()
            // Exactly one of the two flags is set, so the caller can tell a deletion from an add.
            if (placeDeleted) result.putExtra(GuidesEditPlaceActivity.EXTRA_PLACE_DELETED, true)
            else result.putExtra(GuidesEditPlaceActivity.EXTRA_PLACE_ADDED, true)
            it.setResult(Activity.RESULT_OK, result)
            it.finish()
        }
    }

    companion object {
        /**
         * Column count for the place types grid set up in onCreateView.
         */
        const val PLACE_TYPES_GRID_COLUMNS_COUNT = 2
    }
}

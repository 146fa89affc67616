/*
 * Drives the guide editor UI by binding a GuideEditViewModel and turning its callbacks into
 * navigation, dialogs and a location-picker launch. The Activity's launch extras are read on each
 * access and passed to the view model as construction parameters, and an existing guide is loaded
 * only on a fresh start. The picker's result returns through onActivityResult and is handed to the
 * view model, and back presses are forwarded to the view model as well.
 */
package com.pelratra.android.guides.ui.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelratra.android.common.view.BackPressListener
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.GuideEditFragmentBinding
import com.pelratra.android.guides.ui.DiscardGuideChangesDialog
import com.pelratra.android.guides.ui.details.GuideDetailsActivity
import com.pelratra.android.smarty.CurrentLocationConfig
import com.pelratra.android.smarty.NearbyAirportsConfig
import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.model.SmartyResultBase
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GuideEditFragment : BaseFragment(), BackPressListener {

    private lateinit var binding: GuideEditFragmentBinding

    /**
     * The view model is created lazily on first access, with the road-trip and edit-mode flags
     * read from the Activity intent, so it must not be touched before the fragment is attached.
     */
    private val viewModel: GuideEditViewModel by viewModel { parametersOf(isRoadTrip, isEditMode) }

    /**
     * These getters re-read the Activity intent on every use instead of caching; a missing extra
     * gives null for the key and false for the flags.
     */
    private val guideKey: String? get() = requireActivity().intent.getStringExtra(GuideEditActivity.EXTRA_GUIDE_KEY)
    private val isEditMode: Boolean get() = requireActivity().intent.getBooleanExtra(GuideEditActivity.EXTRA_EDIT_MODE, false)
    private val isRoadTrip: Boolean get() = requireActivity().intent.getBooleanExtra(GuideEditActivity.EXTRA_ROAD_TRIP, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and without attaching; the fragment framework adds the returned
        // root to the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.guide_edit_fragment, null, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.lifecycleOwner = this
        binding.setVariable(GuidesBindingIds.viewModel, viewModel)
        // The callbacks are positional: finish the Activity, open the details screen for a saved
        // guide, launch the picker, show an error, run an action only when online, and ask whether
        // to discard changes.
        viewModel.setCallbacks(
            { activity?.finish() },
            { openGuideEvent ->
                startActivity(
                    GuideDetailsActivity.getGuideDetailIntent(requireContext(),
                        openGuideEvent.guideKey, openGuideEvent.title, openGuideEvent.isRoadTrip)
                )
            },
            { isRoadTrip -> startSmartyActivity(isRoadTrip) },
            { showErrorDialog() },
            { doIfOnline(it) },
            { showDiscardChangesDialog() }
        )
        // The guide is loaded only on a fresh start, not after recreation, and only when the
        // intent carried a key.
        if (savedInstanceState == null) {
            guideKey?.let {
                viewModel.loadGuide(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the picker request code that carries data is handled;
        // cancelled or unrelated results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_SMARTY_SOURCE) && data != null) {
            // The safe cast turns a result of any other type into null, so it is dropped instead
            // of throwing.
            val smartyResult = data.getParcelableExtra<Parcelable>("SmartyResults.EXTRA_SMARTY_ITEM") as? SmartyResultBase
            if (smartyResult != null) {
                viewModel.setSmartyResult(smartyResult)
            }
        }
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun startSmartyActivity(isRoadTrip: Boolean) {
        // The picker Activity is looked up by class name at runtime, so Class.forName throws if
        // that class is not on the classpath.
        val intent = Intent(context, Class.forName("com.pelratra.android.smarty.SmartyActivity")).apply {
            putExtra("SmartyIntentBuilder.EXTRA_SMARTY_KIND", if (isRoadTrip) SmartyKind.ROAD_TRIP else SmartyKind.GUIDE)
            putExtra("SmartyIntentBuilder.EXTRA_CURRENT_LOCATION_CONFIG", CurrentLocationConfig.RESOLVE_IMMEDIATELY)
            putExtra("SmartyIntentBuilder.EXTRA_ENABLE_CUSTOM_TEXT", true)
            putExtra("SmartyIntentBuilder.EXTRA_NEARBY_AIRPORTS_CONFIG", NearbyAirportsConfig.HIDDEN)
            putExtra("SmartyIntentBuilder.EXTRA_RECENT_LOCATIONS_ENABLED", true)
        }
        // The same request code resource is checked in onActivityResult to recognise this picker's
        // answer.
        startActivityForResult(intent, getIntResource(R.integer.REQUEST_SMARTY_SOURCE))
    }

    private fun showDiscardChangesDialog() {
        DiscardGuideChangesDialog.showWithPendingAction(this)
    }

    private fun showErrorDialog() {
        activity?.let {
            // The host Activity is expected to be a BaseActivity; the cast throws otherwise.
            UnexpectedErrorDialog.Builder(it as BaseActivity).showWithPendingAction()
        }
    }
}

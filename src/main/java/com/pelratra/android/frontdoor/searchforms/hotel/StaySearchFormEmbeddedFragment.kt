/*
 * Shows the embedded stays search form and wires it to a view model shared with the host activity.
 * The view model emits commands, which the fragment observes on the view lifecycle and turns into
 * location picker, date picker or hotel results launches. Picker results flow back into the view
 * model. The binding exists only between onCreateView and onDestroyView. Permission results and
 * onResume are passed on to the injected permissions delegate.
 */
package com.pelratra.android.frontdoor.searchforms.hotel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import actions.ActionBinder
import com.pelratra.android.common.PermissionsDelegate
import com.pelratra.android.common.PermissionsDelegateOwner
import com.pelratra.android.common.PermissionsRequest
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.databinding.StaySearchFormEmbeddedBinding
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.frontdoor.searchforms.BaseSearchFormFragment
import com.pelratra.android.frontdoor.searchforms.SearchFormHost
import com.pelratra.android.streamingsearch.params.HotelParamsPreferences
import activityresult.registerForStartActivityForResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The "embedded" stays search form. */
class StaySearchFormEmbeddedFragment : BaseSearchFormFragment(), PermissionsDelegateOwner,
    SearchFormHost {

    /**
     * Set to null in onDestroyView so the fragment does not keep a destroyed view hierarchy.
     */
    private var _binding: StaySearchFormEmbeddedBinding? = null
    private val binding: StaySearchFormEmbeddedBinding
        get() = requireNotNull(_binding) { "This property is only valid between onCreateView and onDestroyView." }

    override val permissionsDelegate: PermissionsDelegate by inject()

    private val hotelSearchResultLauncher: HotelSearchResultLauncher by inject()

    private val frontDoorViewModel by activityViewModel<FrontDoorViewModel>()
    /**
     * Scoped to the activity, so the form state outlives this fragment's view and is shared with
     * anything else in the activity that asks for it.
     */
    private val viewModel by activityViewModel<StaySearchFormViewModel>()

    /**
     * Result launchers must be registered before the fragment is started, which is why they are
     * created as fields.
     */
    private val smartyLocationLauncher = registerForStartActivityForResult {
        viewModel.onSmartySelected(it)
    }
    /**
     * A result with no data intent, such as a cancelled picker, is ignored.
     */
    private val dateSelectorLauncher = registerForStartActivityForResult { result ->
        result.data?.let { viewModel.onDateSelected(it) }
    }

    private fun setupBinding() {
        ActionBinder.bindTo(viewModel.action, this)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed. A
        // recreated view therefore does not get duplicate observers.
        viewModel.command.observe(viewLifecycleOwner) { navigationAction ->
            when (navigationAction) {
                is SmartyLocationAction -> smartyLocationLauncher.launch(navigationAction.intent)
                is DateSelectorAction -> dateSelectorLauncher.launch(navigationAction.intent)
            }
        }
        viewModel.startSearchCommand.observe(viewLifecycleOwner) { startSearch(it) }
    }

    internal fun startSearch(command: StaysStartSearchCommand) {
        // The search launch runs only inside doIfOnline's block, after the pending batch is
        // flushed.
        doIfOnline {
            flushVestigoBatch()
            hotelSearchResultLauncher.launch(
                this,
                command.request,
                command.preFiltering,
                transitionTarget,
                command.trackingSearchId,
            )
        }
    }

    /**
     * Reads _binding directly, so this returns null instead of throwing when there is no view.
     */
    override fun getTransitionTarget(): View? = _binding?.transitionTarget

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = StaySearchFormEmbeddedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The delegate gets a callback that runs doWithLocationPermission on the view model.
        permissionsDelegate.onRequestPermissionsResult(
            activity as BaseActivity,
            PermissionsRequest(
                { viewModel.doWithLocationPermission() },
                requestCode = requestCode,
                permissions = permissions,
                grantResults = grantResults
            )
        )
    }

    override fun onResume() {
        super.onResume()
        permissionsDelegate.onResume()
        viewModel.generateActivityInfo(requireContext())
        viewModel.updateBusinessTripSwitch()
        // The flag is cleared before restoring, so the restore happens only once per reset
        // request.
        if (HotelParamsPreferences.isResetHotelParams(context)) {
            HotelParamsPreferences.setResetHotelParams(context, false)
            viewModel.restoreSearchParams()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The view model uses the same delegate instance that receives permission results in this
        // fragment.
        viewModel.permissionsDelegate = permissionsDelegate
        setupBinding()
        // The click only notifies the view model. The actual launch arrives later through
        // startSearchCommand.
        binding.startSearchButton.setOnClickListener {
            frontDoorViewModel.clearAnimationsIfNeeded()
            viewModel.onStartSearchClick()
        }
    }
}

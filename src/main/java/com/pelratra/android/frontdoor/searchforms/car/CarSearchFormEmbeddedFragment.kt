/*
 * Embedded car search form that binds its layout to an activity-scoped CarSearchViewModel and
 * turns the view model's commands into activity launches. Results from the pick-up, drop-off and
 * date pickers return through registered result launchers into the view model, and a start-search
 * command opens the results screen through CarSearchResultLauncher. The binding is valid only
 * between onCreateView and onDestroyView, and observers use viewLifecycleOwner so they stop with
 * the view.
 */
package com.pelratra.android.frontdoor.searchforms.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import c9.bindTo
import com.pelratra.android.common.PermissionRequest
import com.pelratra.android.common.PermissionsDelegate
import com.pelratra.android.common.PermissionsDelegateOwner
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.databinding.CarSearchFormEmbeddedBinding
import com.pelratra.android.frontdoor.FrontDoorViewModel
import com.pelratra.android.frontdoor.searchforms.SearchFormHost
import com.pelratra.android.frontdoor.searchforms.BaseSearchFormFragment
import com.pelratra.android.streamingsearch.params.CarParams
import f9.registerForStartActivityForResult
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ib.ServerStaticProperties

class CarSearchFormEmbeddedFragment : BaseSearchFormFragment(), PermissionsDelegateOwner, SearchFormHost {

    override val permissionsDelegate: PermissionsDelegate by inject()
    private val carSearchResultLauncher: CarSearchResultLauncher by inject()
    private val serverStaticPropertiesLiveData: ServerStaticProperties by inject()
    private val frontDoorViewModel by activityViewModel<FrontDoorViewModel>()

    private var _binding: CarSearchFormEmbeddedBinding? = null
    /**
     * Reading this after onDestroyView or before onCreateView throws; use _binding where a missing
     * view is acceptable.
     */
    private val binding: CarSearchFormEmbeddedBinding
        get() = _binding ?: throw IllegalArgumentException("This property is only valid between onCreateView and onDestroyView.")

    /**
     * Returns null instead of throwing when no view exists.
     */
    override fun getTransitionTarget(): View? = _binding?.transitionTarget

    /**
     * Activity scope keeps the form state when this fragment's view is recreated.
     */
    private val viewModel: CarSearchViewModel by activityViewModel()

    /**
     * Launchers are created as property initializers so they are registered during construction,
     * before the fragment is created, as the Activity Result API requires; pick-up passes true to
     * onSmartySelected and drop-off relies on its default.
     */
    private val smartyPickUpLauncher =
        registerForStartActivityForResult {
            viewModel.onSmartySelected(it, true)
        }

    private val smartyDropOffLauncher =
        registerForStartActivityForResult {
            viewModel.onSmartySelected(it)
        }

    private val dateSelectorLauncher =
        registerForStartActivityForResult {
            // A result with no data Intent is ignored, so the view model is not called.
            it.data?.let { intent -> viewModel.onDateCallback(intent) }
        }

    private fun setupBinding() {
        viewModel.action.bindTo(this)

        // Each command type maps to its own launcher, so each picker's result reaches the matching
        // callback above.
        viewModel.command.observe(viewLifecycleOwner) { action ->
            when (action) {
                is SmartyPickUpAction -> smartyPickUpLauncher.launch(action.intent)
                is SmartyDropOffAction -> smartyDropOffLauncher.launch(action.intent)
                is DateSelectorAction -> dateSelectorLauncher.launch(action.intent)
            }
        }

        viewModel.startSearchCommand.observe(viewLifecycleOwner, this::startSearch)

        // Every emission re-reads the server properties and then recomputes driver-age visibility
        // from them.
        serverStaticPropertiesLiveData.observe(viewLifecycleOwner) {
            viewModel.readServerProperties()
            viewModel.updateDriverAgeVisibility()
        }
    }

    /**
     * The launch runs only inside doIfOnline, and the Vestigo batch is flushed before the results
     * screen starts.
     */
    internal fun startSearch(command: CarStartSearchCommand) = doIfOnline {
        flushVestigoBatch()
        carSearchResultLauncher.launch(
            requireActivity(),
            command.request,
            command.preFiltering,
            transitionTarget,
            command.trackingSearchId,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The parent is not attached here because the fragment manager adds the root view itself.
        _binding = CarSearchFormEmbeddedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The cast throws if the host activity is not a BaseActivity; the request carries a
        // callback that runs doWithLocationPermission.
        permissionsDelegate.onRequestPermissionsResult(
            activity as BaseActivity,
            PermissionRequest(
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

        val context = requireContext()
        viewModel.generateActivityInfo(context)

        viewModel.onBusinessTripSwitchVisibleUpdate()

        // The flag is cleared before restoring, so the saved params are restored once per time the
        // flag is set.
        if (CarParams.isResetCarParams(this.context)) {
            CarParams.setResetCarParams(this.context, false)
            viewModel.restoreSearchParams()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        setupBinding()
        viewModel.generateVestigoCarSearchFormDataIfNeeded()

        binding.startSearch.setOnClickListener {
            frontDoorViewModel.clearAnimationsIfNeeded()
            viewModel.onStartSearchClick()
        }
    }
}

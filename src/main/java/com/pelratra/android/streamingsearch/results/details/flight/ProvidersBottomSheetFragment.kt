/*
 * Shows a flight's booking providers in a bottom sheet dialog, built from a details response and a
 * provider display index passed as arguments. A lazily created view model takes those arguments
 * and drives the provider list, the navigation title and the deals dialog through observed live
 * data. Tapping the navigation title may notify the host activity to expand, fades the content,
 * asks the view model to navigate, and then expands or collapses the sheet to match the view
 * model's expanded flag.
 */
package com.pelratra.android.streamingsearch.results.details.flight

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.util.ContextUtils
import com.pelratra.android.databinding.ProvidersBottomSheetModalBinding
import com.pelratra.android.login.LoginSignupActivity
import com.pelratra.android.login.LoginSignupVariant
import com.pelratra.android.streamingsearch.model.StreamingProvider
import com.pelratra.android.streamingsearch.model.common.HeaderProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.NavigationProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.common.WarningProviderDisplayDataItem
import com.pelratra.android.streamingsearch.model.flight.FlightDetailsResponse
import com.pelratra.android.streamingsearch.results.details.common.ProviderListClickListener
import com.pelratra.android.streamingsearch.results.details.flight.deals.FlightDealsDialog
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class ProvidersBottomSheetFragment : BottomSheetDialogFragment(), ProviderListClickListener {

    companion object {
        private const val TAG = "ProvidersBottomSheetModal"

        private const val KEY_DETAILS_RESPONSE = "ProvidersBottomSheetModal.KEY_DETAILS_RESPONSE"
        private const val KEY_PROVIDER_DISPLAYS_INDEX = "ProvidersBottomSheetModal.KEY_PROVIDER_DISPLAYS_INDEX"

        /**
         * Arguments go into a Bundle rather than constructor parameters, so a fragment recreated
         * by the fragment manager can still read them through requireArguments.
         */
        @JvmStatic
        fun show(
            fragmentManager: FragmentManager,
            response: FlightDetailsResponse,
            providerDisplaysIndex: Int,
        ) {
            ProvidersBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_DETAILS_RESPONSE, response)
                    putInt(KEY_PROVIDER_DISPLAYS_INDEX, providerDisplaysIndex)
                }
            }.show(fragmentManager, TAG)
        }
    }

    /**
     * Built on first access; NONE does no locking, so it must be touched from one thread only. The
     * parcelled response and index from the arguments become the view model's parameters, and
     * access before arguments are set throws.
     */
    private val viewModel: FlightDetailsViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FlightDetailsViewModel2> {
            parametersOf(
                requireArguments().getParcelable<FlightDetailsResponse>(KEY_DETAILS_RESPONSE),
                requireArguments().getInt(KEY_PROVIDER_DISPLAYS_INDEX)
            )
        }
    }

    /**
     * Null until the dialog exists or when it is not a BottomSheetDialog, so every caller goes
     * through a safe call.
     */
    private val behavior: BottomSheetBehavior<FrameLayout>?
        get() {
            val dialog = dialog
            return (dialog as? BottomSheetDialog)?.behavior
        }

    private lateinit var binding: ProvidersBottomSheetModalBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return super.onCreateDialog(savedInstanceState).apply {
            // Responses with only hacker fares open fully expanded once the dialog shows; other
            // responses keep the sheet's initial state.
            if (viewModel.response.isHackerFaresOnly) {
                setOnShowListener {
                    behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProvidersBottomSheetModalBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {

            lifecycleOwner = viewLifecycleOwner
            this@run.viewModel = this@ProvidersBottomSheetFragment.viewModel

            bottomSheetProviders.setListClickListener(this@ProvidersBottomSheetFragment)
            bottomSheetProviders.setRevampFeatureStatus(true)
            bottomSheetCloseButton.setOnClickListener { dismissAllowingStateLoss() }

            unlockPrivateDealsSignInButton.setOnClickListener {
                dismissAllowingStateLoss()
                LoginSignupActivity.showLoginSignup(requireActivity(), LoginSignupVariant.LOG_IN)
            }

            // Hides the unlocked private deals group in the view only; the view model is not told.
            ivCloseUnlockedPrivateDeals.setOnClickListener {
                binding.unlockedPrivateDealsViewsGroup.visibility = View.GONE
            }
        }

        viewModel.providerDisplaysIndex.observe(viewLifecycleOwner) {
            // Each index change rebuilds the list from the same response, and a null index falls
            // back to the first display, index 0.
            binding.bottomSheetProviders.setResponse(viewModel.response, it ?: 0, null, false, null)
        }

        viewModel.navigationItem.observe(viewLifecycleOwner) { item: NavigationProviderDisplayDataItem? ->
            if (item != null) {

                // set label and enable button
                binding.navigationControl.navigationTitle.apply {
                    text = item.text
                    // The listener captures this item's index, so a later navigation item replaces
                    // it with that item's own index.
                    setOnClickListener { onProviderListNavigationClick(item.providerDisplaysIndex) }
                    visibility = View.VISIBLE
                }
            } else {
                // hide navigation buttons
                binding.navigationControl.navigationTitle.visibility = View.GONE
            }
        }

        viewModel.showFlightDealsDialogCommand.observe(viewLifecycleOwner) {
            // The cast throws if the host activity is not a BaseActivity.
            FlightDealsDialog.show(requireActivity() as BaseActivity);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onProviderListNavigationClick(providerDisplaysIndex: Int) {
        // Runs before onNavigation so that the check compares against the current index, not the
        // target.
        notifyExpandCollapseIfNeeded(providerDisplaysIndex)

        // fade the old content out and the new content in, played together
        val transitionSet = TransitionSet().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)

            addTransition(Fade(Fade.OUT))
            addTransition(Fade(Fade.IN))
        }
        // Must come before the view model update so the layout changes that the update triggers
        // are captured by the fade.
        TransitionManager.beginDelayedTransition(binding.bottomSheetContainer, transitionSet)

        viewModel.onNavigation(providerDisplaysIndex)

        behavior?.let { bsb ->
            if (viewModel.expanded.value!!) {
                bsb.setState(BottomSheetBehavior.STATE_EXPANDED)
                bsb.setSkipCollapsed(true)
            } else {
                bsb.setSkipCollapsed(false)
                bsb.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        }
    }

    /**
     * The header, provider, disclaimer, warning, taxes hint and trip approval callbacks do nothing
     * in this sheet; only navigation clicks act.
     */
    override fun onProviderListHeaderClick(header: HeaderProviderDisplayDataItem) {
    }

    override fun onProviderListProviderClick(provider: StreamingProvider) {
    }

    override fun onProviderListProviderDisclaimerClick(provider: StreamingProvider) {
    }

    override fun onProviderListWarningClick(warning: WarningProviderDisplayDataItem) {
    }

    override fun onProviderListTaxesHintClick() {
    }

    override fun onTripApprovalRequested(bookingId: String) {
    }

    /**
     * Notifies the host only when the current display holds a navigation item to the target and
     * the target index is greater. For example, if display 0 links to 1, going from 0 to 1
     * notifies, but going back from 1 to 0 does not, because 0 is not greater.
     */
    private fun notifyExpandCollapseIfNeeded(providerDisplaysIndex: Int) {
        try {
            // If no callbacks are found, the !! throws; that, like an out-of-range get, is
            // swallowed by the catch below, and the notification is skipped.
            val callbacks = ContextUtils.castContextTo(
                requireContext(),
                FlightProvidersListLayout.FlightProvidersCallbacks::class.java
            )!!
            val currentProviderDisplaysIndex = viewModel.providerDisplaysIndex.value
            val isInSameDisplay = currentProviderDisplaysIndex != null
                    && viewModel.response.providerDisplays?.get(currentProviderDisplaysIndex)
                ?.any { it is NavigationProviderDisplayDataItem && it.providerDisplaysIndex == providerDisplaysIndex } == true
            if (isInSameDisplay) {
                // The null check is repeated because the smart cast from the combined condition
                // above does not carry through the boolean val.
                if (currentProviderDisplaysIndex != null && providerDisplaysIndex > currentProviderDisplaysIndex) {
                    callbacks.expandProvidersClicked()
                }
            }
        } catch (e: Exception) {
            // fail silently
        }
    }
}

/*
 * Shows the flight fee assistant as a bottom sheet dialog. It picks one of three data-binding
 * layouts by feature flag and feeds FlightBaggageViewModel the host activity's request and fee
 * settings. It then reacts to the view model's close, apply and AR measurement events. Apply
 * compares the chosen bag counts and payment methods with the current search, and asks the host
 * through FlightSearchCallbacks to rerun the search only when something changed. The sheet's
 * expanded state, styling and expand tracking follow the same flags, and every dismissal notifies
 * the shared horizontal filter view model.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.android.kayak.arbaggage.ArBaggageActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.FlavorChecker
import com.pelratra.android.appbase.tracking.FeeAssistantTracker
import com.pelratra.android.common.AppConfig
import com.pelratra.android.databinding.BaggageFeesBinding
import com.pelratra.android.databinding.FaresAndFeesRevampBaggageFeesBinding
import com.pelratra.android.databinding.HorizontalFiltersBaggageFeesBinding
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest
import com.pelratra.android.streamingsearch.results.filters.flight.base.HorizontalFilterViewModels
import com.pelratra.android.streamingsearch.service.flight.FlightFeeSettings
import com.pelratra.android.streamingsearch.service.flight.FlightFeesUtils
import com.pelratra.android.swoodoo.R
import com.pelratra.android.tracking.events.onIncludeBagsTapped
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class FeeAssistantBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * One tag is used both to add the fragment and to look it up, so find only sees sheets
         * added by show.
         */
        private const val TAG = "FeeAssistantBottomSheetFragment.TAG"

        @JvmStatic
        fun find(fragmentManager: FragmentManager): FeeAssistantBottomSheetFragment? {
            return fragmentManager.findFragmentByTag(TAG) as? FeeAssistantBottomSheetFragment
        }

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val transaction = fragmentManager.beginTransaction()
            // Each call adds a new instance, and show does not consult find first.
            transaction.add(FeeAssistantBottomSheetFragment(), TAG)
            transaction.commit()
        }
    }

    private lateinit var viewModel: FlightBaggageViewModel
    /**
     * Set in setupDialog and read by onResume and the horizontal-filter show listener, so it must
     * not be used before the dialog is set up.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    private val appConfig: AppConfig by inject()
    private val buildConfigHelper: FlavorChecker by inject()
    private val vestigoFeeAssistantTracker: FeeAssistantTracker by inject()
    private val horizontalFiltersViewModel: HorizontalFilterViewModels by sharedViewModel()

    /**
     * These getters read the host activity on every access, so they return null while the fragment
     * is detached or when the host does not implement FlightSearchCallbacks.
     */
    private val pollResponse: FlightFeeSettings?
        get() = searchActivity?.feesResponse

    private val request: StreamingFlightSearchRequest?
        get() = searchActivity?.request

    private val searchActivity: FlightSearchCallbacks?
        get() = (activity as? FlightSearchCallbacks)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so each sheet instance gets its own view model, and the
        // observers below use the fragment as lifecycle owner.
        viewModel = ViewModelProviders.of(this).get(FlightBaggageViewModel::class.java)
        viewModel.onCloseButtonClicked.observe(this, Observer<Unit> { this.onCloseClicked() })
        viewModel.onApplyButtonClicked.observe(this, Observer<FeeOptionsEvent> { this.onApplyClicked(it) })
        viewModel.onARBaggageMeasurementClicked.observe(this, Observer<View> { this.onArBaggageMeasurementClicked(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // A dialog keeps only one show listener, and setupDialog runs after this method. So this
        // listener is replaced when setupDialog installs the horizontal-filter or full-screen
        // listener, and it stays in effect only for the other layouts.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
            bottomSheet.setBackgroundColor(Color.TRANSPARENT)

            val behavior = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            vestigoFeeAssistantTracker.trackFeeAssistantExpand()
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // With horizontal filters the sheet opens half expanded from its show listener, so only
        // the other layouts are forced back to expanded on each resume.
        if (!appConfig.Feature_Flight_Horizontal_Filters()) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        // Collapse is tracked when the fragment is destroyed, pairing with the expand tracked by
        // whichever show listener ran.
        vestigoFeeAssistantTracker.trackFeeAssistantCollapse()
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onHorizontalFilterOptionDismissed()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val layoutInflater = LayoutInflater.from(context)
        // Horizontal filters take precedence: if both flags are on, the revamp layout is not
        // inflated.
        val binding: ViewDataBinding = if (appConfig.Feature_Flight_Horizontal_Filters()) {
            HorizontalFiltersBaggageFeesBinding.inflate(layoutInflater, null, false)
        } else if (appConfig.Feature_Fares_And_Fees_Revamp()) {
            FaresAndFeesRevampBaggageFeesBinding.inflate(layoutInflater, null, false)
        } else {
            BaggageFeesBinding.inflate(layoutInflater, null, false)
        }
        binding.setLifecycleOwner(this)
        // data-binding id of the view model variable
        binding.setVariable(101, viewModel)
        val rootView = binding.getRoot()
        dialog.setContentView(rootView)

        // The bound root sits inside the dialog's bottom-sheet container, and the behavior is
        // taken from that parent.
        val view = rootView.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(view)
        // With the revamp flag on and PFC fees enabled in the fee settings, hiding the sheet skips
        // the collapsed state.
        if (appConfig.Feature_Fares_And_Fees_Revamp() && pollResponse != null && FlightFeesUtils.isPfcEnabled(pollResponse!!)) {
            (bottomSheetBehavior as BottomSheetBehavior<View>).skipCollapsed = true
        }
        // Pushes the current request and fee settings into the view model after binding, so the
        // layout starts from the host's values.
        update()
        // Full-screen styling applies only when the flavor check on buildConfigHelper passes and
        // neither feature flag is on.
        if (buildConfigHelper.isMomondo && !appConfig.Feature_Fares_And_Fees_Revamp() && !appConfig.Feature_Flight_Horizontal_Filters()) {
            mimicActivityStyle(dialog, rootView)
        }

        if (appConfig.Feature_Flight_Horizontal_Filters()) {
            setHorizontalFiltersStyle(dialog)
        }
    }

    private fun setHorizontalFiltersStyle(dialog: Dialog) {
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
            // Uses the behavior field set in setupDialog rather than looking it up again from the
            // sheet.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            vestigoFeeAssistantTracker.trackFeeAssistantExpand()
        }
    }

    fun update() {
        // Either argument may be null when the host is unavailable, and both are passed on as they
        // are.
        viewModel.setData(request, pollResponse)
    }

    private fun onApplyClicked(event: FeeOptionsEvent) {
        onIncludeBagsTapped(event.checkedBagCount, event.carryOnBagCount)
        // A missing count on the request counts as 0. For example, with no carry-on on the request
        // and one in the event, 0 != 1 marks the baggage as changed.
        val carryOnBagsCount = if (request?.carryOnBagsCount != null) request?.carryOnBagsCount else 0
        val checkedBagsCount = if (request?.checkedBagsCount != null) request?.checkedBagsCount else 0
        val baggageChanged = carryOnBagsCount != event.carryOnBagCount || checkedBagsCount != event.checkedBagCount
        if (baggageChanged) {
            // The host gets carry-on as a yes/no flag (any count above 0), but checked bags as an
            // exact count.
            searchActivity?.updateIncludedBags(
                event.carryOnBagCount > 0,
                event.checkedBagCount
            )
        }
        // Called even when the baggage changed; its Boolean result alone decides whether the host
        // is told that payment methods changed.
        val selectedPaymentMethodChanged = FlightFeesUtils.updatePaymentMethods(pollResponse, event.selectedPaymentMethods)
        if (selectedPaymentMethodChanged) {
            searchActivity?.paymentMethodsChanged()
        }
        // The search is rerun at most once, even if both baggage and payment methods changed.
        if (baggageChanged || selectedPaymentMethodChanged) {
            searchActivity?.updateSearch()
        }
        // Allowing state loss lets the dismissal go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss()
    }

    private fun onArBaggageMeasurementClicked(view: View) {
        // Starts the AR baggage activity from the clicked view's context, passing true to its
        // launcher.
        ArBaggageActivity.Launcher.start(view.context, true)
    }

    private fun onCloseClicked() {
        dismissAllowingStateLoss()
    }

    private fun onHorizontalFilterOptionDismissed() {
        // Runs on every dismissal, including apply and close, whichever layout is shown.
        horizontalFiltersViewModel.horizontalFilterBagsAndFeesViewModel.onFeeFilterDismiss()
    }

    private fun mimicActivityStyle(dialog: Dialog, rootView: View) {
        // make the bottom dialog full screen
        val parent = rootView.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        // The bottom-sheet container is made as tall as the whole display.
        params.height = requireActivity().resources.displayMetrics.heightPixels
        // Detach the bottom sheet behavior once the dialog is shown
        dialog.setOnShowListener {
            val bottomSheet = dialog.window?.findViewById<View>(R.id.design_bottom_sheet)
            (bottomSheet?.layoutParams as CoordinatorLayout.LayoutParams).behavior = null
            vestigoFeeAssistantTracker.trackFeeAssistantExpand()
        }
    }
}
